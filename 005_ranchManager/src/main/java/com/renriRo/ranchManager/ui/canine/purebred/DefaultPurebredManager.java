/*
 * Supplies the default module's two parts on each call: a new registration-number editor page, and
 * a new DefaultPurebredData for a dog's purebred record.
 */
package com.renriRo.ranchManager.ui.canine.purebred;

import com.renriRo.ranchManager.data.canine.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.canine.purebred.PurebredData;

/**
 * The default canine purebred module: a dog's registration number.
 */
public class DefaultPurebredManager implements PurebredManager {

    public PurebredEditorPage createEditorPage() {
        return new DefaultPurebredEditorPage();
    }

    public PurebredData createPurebredData() {
        return new DefaultPurebredData();
    }
}
