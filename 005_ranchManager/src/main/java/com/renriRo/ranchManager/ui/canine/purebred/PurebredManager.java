package com.renriRo.ranchManager.ui.canine.purebred;

import com.renriRo.ranchManager.data.canine.purebred.PurebredData;

/**
 * A purebred module of the dogs category, chosen per breed by its class name: it supplies the
 * page that edits a dog's purebred record and the empty record of a new dog.
 */
public interface PurebredManager {

    /**
     * The default module makes a new page on each call.
     */
    public PurebredEditorPage createEditorPage();

    public PurebredData createPurebredData();
}
