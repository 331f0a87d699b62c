/*
 * A borderless window that shows a single image, sized to the icon and centred over the
 * application frame. The constructor builds it but does not make it visible, so the caller must
 * show it.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

public class ImageWindow extends JWindow {

   public ImageWindow(ImageIcon imageIcon) {
      m_imageIcon = imageIcon;
      // The width is the icon width plus 2 pixels, and the height is the icon height.
      setSize(m_imageIcon.getIconWidth()+2, m_imageIcon.getIconHeight());
      Dimension parentSize = RanchManagerApplication.getApplicationFrame().getSize();
      Point parentLoc = RanchManagerApplication.getApplicationFrame().getLocation();
      // This centres the window on the frame's current bounds. For example, a frame at x 100 with
      // width 800 and a window width of 202 gives 100 + 400 - 101 = 399.
      setLocation(parentLoc.x+parentSize.width/2-getSize().width/2,parentLoc.y+parentSize.height/2-getSize().height/2);
      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      ImageComponent imageComponent = new ImageComponent(m_imageIcon);
      contentPane.add(imageComponent,BorderLayout.CENTER);
   }

   // The image to be displayed.
   private ImageIcon         m_imageIcon = null;

}
