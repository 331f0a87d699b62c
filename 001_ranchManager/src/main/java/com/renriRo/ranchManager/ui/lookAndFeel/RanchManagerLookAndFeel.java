/*
 * Gives the program's Swing look a tan palette by extending the Metal look and feel and overriding
 * its component defaults. When the look and feel is installed, Swing calls initComponentDefaults.
 * That method first lets Metal fill the defaults table, then overwrites chosen keys with a base
 * tan, a darker tan for shadows and disabled text, and a light blue for tool tips. It also maps
 * the split pane UI key to MetalSplitPaneUI, so split panes in this look get that delegate and the
 * divider it creates.
 */
package com.renriRo.ranchManager.ui.lookAndFeel;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Class and system-color tables are inherited. System-color keys such as control and menu are
 * still replaced here, because BasicLookAndFeel.getDefaults fills the component defaults after
 * them.
 */
public class RanchManagerLookAndFeel extends MetalLookAndFeel {
     
    /**
     * Base tan shared by most entries below. It is a plain Color, so each use wraps it in a new
     * ColorUIResource.
     */
    final static  Color controlColor = new  Color(218, 216, 177);  //tan
    
    
	/**
	 * Receives the table being built. Entries put here replace Metal's for the same key, and keys
	 * not listed keep Metal's values.
	 */
	@Override
    protected void initComponentDefaults(UIDefaults table) {

    	// Must run first because it installs all Metal component defaults, which the put below
    	// then overrides; without it every key not listed here would be missing from the table.
    	super.initComponentDefaults(table);
        
        // Holds alternating key and value pairs, so the array length must stay even. Values are
        // ColorUIResource so that a color a program sets on a component itself is kept when the
        // look and feel is reinstalled, while these defaults are replaced.
        // Label.disabledForeground appears twice; since pairs are put in order, the later darker
        // tan replaces the theme's inactive text color.
        Object[] defaults = new Object[] {
        "Label.foreground", new ColorUIResource(0, 0, 0),
        "Label.disabledForeground", getInactiveSystemTextColor(),
        "DesktopIcon.background", new ColorUIResource(controlColor),
        "ComboBox.disabledBackground", new ColorUIResource(controlColor),
        "InternalFrame.inactiveTitleBackground", new ColorUIResource(controlColor),
        "Button.background", new ColorUIResource(controlColor),
        "ToolBar.dockingBackground", new ColorUIResource(controlColor),
        "ToggleButton.background", new ColorUIResource(controlColor),
        "PopupMenu.background", new ColorUIResource(controlColor),
        "CheckBoxMenuItem.background", new ColorUIResource(controlColor),
        "Viewport.background", new ColorUIResource(controlColor),
        "ToggleButton.disabledBackground", new ColorUIResource(controlColor),
        "MenuItem.background", new ColorUIResource(controlColor),
        "TabbedPane.tabAreaBackground", new ColorUIResource(controlColor),
        "control", new ColorUIResource(controlColor),
        "SplitPane.background", new ColorUIResource(controlColor),
        "menu", new ColorUIResource(controlColor),
        "windowBorder", new ColorUIResource(controlColor),
        "Panel.background", new ColorUIResource(controlColor),
        "RadioButtonMenuItem.background", new ColorUIResource(controlColor),
        "ScrollBar.foreground", new ColorUIResource(controlColor),
        "MenuBar.background", new ColorUIResource(controlColor),
        "CheckBox.background", new ColorUIResource(controlColor),
        "ProgressBar.backgroundHighlight", new ColorUIResource(controlColor),
        "RadioButton.background", new ColorUIResource(controlColor),
        "ComboBox.listBackground", new ColorUIResource(controlColor),
        "ScrollBar.background", new ColorUIResource(controlColor),
        "ScrollBar.track", new ColorUIResource(controlColor),
        "TabbedPane.selected", new ColorUIResource(controlColor),
        "ColorChooser.swatchesDefaultRecentColor", new ColorUIResource(controlColor),
        "ToggleButton.text", new ColorUIResource(controlColor),
        "ProgressBar.background", new ColorUIResource(controlColor),
        "Menu.background", new ColorUIResource(controlColor),
        "TableHeader.background", new ColorUIResource(controlColor),
        "scrollbar", new ColorUIResource(controlColor),
        "OptionPane.background", new ColorUIResource(controlColor),
        "ColorChooser.background", new ColorUIResource(controlColor),
        "inactiveCaption", new ColorUIResource(controlColor),
        "ProgressBar.selectionForeground", new ColorUIResource(controlColor),
        "ToolBar.background", new ColorUIResource(controlColor),
        "TabbedPane.highlight", new ColorUIResource(controlColor),
        "Slider.background", new ColorUIResource(controlColor),
        "ScrollPane.background", new ColorUIResource(controlColor),
        "Label.background", new ColorUIResource(controlColor),
        "ToolBar.floatingBackground", new ColorUIResource(controlColor),
        "ComboBox.background", new ColorUIResource(controlColor),
        "EditorPane.inactiveForeground", new ColorUIResource(193, 191, 152),   //darker tan
        "ToggleButton.disabledText", new ColorUIResource(193, 191, 152),
        "TabbedPane.background", new ColorUIResource(193, 191, 152),
        "ScrollBar.shadow", new ColorUIResource(193, 191, 152),
        "inactiveCaptionBorder", new ColorUIResource(193, 191, 152),
        "textInactiveText", new ColorUIResource(193, 191, 152),
        "SplitPane.shadow", new ColorUIResource(193, 191, 152),
        "ScrollBar.thumbLightShadow", new ColorUIResource(193, 191, 152),
        "Menu.disabledForeground", new ColorUIResource(193, 191, 152),
        "Table.gridColor", new ColorUIResource(193, 191, 152),
        "ToggleButton.select", new ColorUIResource(193, 191, 152),
        "TextArea.inactiveForeground", new ColorUIResource(193, 191, 152),
        "Slider.shadow", new ColorUIResource(193, 191, 152),
        "RadioButton.select", new ColorUIResource(193, 191, 152),
        "CheckBox.disabledText", new ColorUIResource(193, 191, 152),
        "TextPane.inactiveForeground", new ColorUIResource(193, 191, 152),
        "controlShadow", new ColorUIResource(193, 191, 152),
        "MenuItem.disabledForeground", new ColorUIResource(193, 191, 152),
        "CheckBoxMenuItem.disabledForeground", new ColorUIResource(193, 191, 152),
        "Label.disabledShadow", new ColorUIResource(193, 191, 152),
        "Checkbox.select", new ColorUIResource(193, 191, 152),
        "Button.select", new ColorUIResource(193, 191, 152),
        "Separator.shadow", new ColorUIResource(193, 191, 152),
        "Button.disabledText", new ColorUIResource(193, 191, 152),
        "Label.disabledForeground", new ColorUIResource(193, 191, 152),
        "PasswordField.inactiveForeground", new ColorUIResource(193, 191, 152),
        "TabbedPane.shadow", new ColorUIResource(193, 191, 152),
        "RadioButtonMenuItem.disabledForeground", new ColorUIResource(193, 191, 152),
        "ToggleButton.disabledSelectedBackground", new ColorUIResource(193, 191, 152),
        "ComboBox.disabledForeground", new ColorUIResource(193, 191, 152),
        "RadioButton.disabledText", new ColorUIResource(193, 191, 152),
        "TextField.inactiveForeground", new ColorUIResource(193, 191, 152),
        "ToolTip.background", new ColorUIResource(205, 230, 255), //Very light blue
         
        "SplitPaneUI", "com.renriRo.ranchManager.ui.lookAndFeel.MetalSplitPaneUI" };
                
        // putDefaults stores each pair in array order and fires one change event for the whole
        // batch. The SplitPaneUI value is a class name that UIManager loads, calling its static
        // createUI for each split pane.
        table.putDefaults(defaults);
    }

}
