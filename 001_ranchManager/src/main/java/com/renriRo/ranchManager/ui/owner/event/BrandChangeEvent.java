package com.renriRo.ranchManager.ui.owner.event;

import com.renriRo.ranchManager.ui.owner.RHShapeCollection;

import java.util.EventObject;

/**
 * Event carrying the brand shape collection that changed; the brand may be null, since the
 * constructor stores whatever it is given.
 */
public class BrandChangeEvent extends EventObject {

    /**
     * Constructor
     * @param source
     * @param brand
     */
    public BrandChangeEvent(Object source, RHShapeCollection brand) {
        super(source);
        m_brand = brand;
    }

    /**
     * Get the brand from the event.
     * @return RHShapeCollection
     */
    public RHShapeCollection getBrand() {
        return m_brand;
    }

    /** Brand itself. */
    protected RHShapeCollection m_brand = null;
}
