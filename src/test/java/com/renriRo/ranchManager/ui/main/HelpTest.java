package com.renriRo.ranchManager.ui.main;

import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.ui.main.howDoI.HowDoIPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.JHelpContentViewer;

import org.junit.jupiter.api.Test;

/** Help from the program's start: the How-Do-I panel, and a topic for every help ID the pages set. */
class HelpTest
{
	@Test
	void howDoIOpensItsTopicsAndEveryHelpIDOfEveryCategoryOpensATopic() throws Exception
	{
		ProgramStart.start();
		RanchManagerFrame frame = RanchManagerApplication.getApplicationFrame();
		HowDoIPanel howDoI = (HowDoIPanel)ProgramStart.find(frame, HowDoIPanel.class::isInstance);
		// The panel is hidden first, so the show starts from a hidden panel whatever state the
		// start left it in.
		edt(() -> {
			frame.hideHowDoIPanel();
			frame.showHowDoIPanel();
		});
		assertTrue(howDoI.isShowing());
		// A freshly shown How-Do-I viewer is expected to sit on the "top" topic.
		assertEquals("top", ((JHelpContentViewer)ProgramStart.find(howDoI, JHelpContentViewer.class::isInstance)).getModel().getCurrentID().getIDString());
		HelpBroker broker = frame.getHelpBroker();
		Vector categories = RanchManagerApplication.getConfigurationInfo().getRegistrationCategories();
		for (int tab = 0; tab < categories.size(); tab++)
		{
			// The lambda needs an effectively final copy of the loop counter.
			int index = tab;
			edt(() -> frame.m_categoryTabs.setSelectedIndex(index));
			EntityTypeManager manager = RanchManagerDataModel.getInstance().retrieveDataCategory(((RanchManagerCategory)categories.get(tab)).getCategoryId()).getEntityTypeManager();
			// F1 on the page, on any part of it that names its own topic, and on each table column.
			broker.setCurrentID(manager.getPresentationDetails().getHelpID());
			open(broker, (Container)frame.m_categoryTabs.getComponentAt(tab));
			// A category with no attribute list counts as having no columns.
			Vector attributes = manager.getAvailableAttributes() == null ? new Vector() : manager.getAvailableAttributes();
			for (Object attribute : attributes)
			{
				String helpID = ((TableColumnInfo)attribute).getHelpID();
				// An empty help ID means the column has no topic of its own, so it is skipped.
				if (!helpID.equals(""))
					broker.setCurrentID(helpID);
			}
		}
	}

	/** Opens the topic of each component that has a help ID; an ID with no topic throws. */
	static void open(HelpBroker broker, Container container) throws Exception
	{
		for (Component component : container.getComponents())
		{
			if (CSH.getHelpIDString(component) != null)
				broker.setCurrentID(CSH.getHelpIDString(component));
			// Every Swing component is a Container, so this reaches the whole tree below the page.
			if (component instanceof Container)
				open(broker, (Container)component);
		}
	}
}
