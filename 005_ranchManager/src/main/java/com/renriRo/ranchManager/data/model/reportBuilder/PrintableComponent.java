/*
 * Contract for report parts that can be stored and paged. The component type constants are the
 * tags written ahead of each nested component, so that a reader can pick its class.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.util.Vector;

public interface PrintableComponent extends RandomIOCapable {
    public static final int COMPONENT_TYPE_TEMPLATE = -1;
    public static final int COMPONENT_TYPE_MULTI_ROW = 0;
    public static final int COMPONENT_TYPE_MULTI_COL = 1;
    public static final int COMPONENT_TYPE_CONTENT = 2;

    public Vector getPages( int initialPageLength, int stdPageLength );

    public int getComponentType();
}
