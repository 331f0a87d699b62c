/*
 * Opens the RFID wand settings from the last item of the second menu and checks that the port
 * table starts with a blank row. It then enters a port, a parity and data bits and confirms with
 * OK. The project is then saved and reopened, and the wand settings read back from its
 * presentation details must match what was entered.
 */
package com.renriRo.ranchManager.ui.rfid;

import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.data.rfid.RFIDWandConfiguration;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;

import gnu.io.CommPortIdentifier;

import java.util.Collections;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Configures the RFID wand from the Options menu of the main window. */
class RFIDConfigurationTest
{
	@Test
	void theWandSettingsAreKeptInTheProjectAndThePortListStartsBlank() throws Exception
	{
		ProgramStart.start();
		JMenu options = RanchManagerApplication.getApplicationFrame().getJMenuBar().getMenu(1);
		// Queued, because the click opens a dialog that the test waits for.
		SwingUtilities.invokeLater(options.getItem(options.getItemCount() - 1)::doClick);
		RFIDConfigurationDialog dialog = ProgramStart.waitForWindow(RFIDConfigurationDialog.class);
		// The blank entry, then the serial ports the system has (none on most test machines).
		CommPortTableModel ports = new CommPortTableModel();
		// One blank row comes first, followed by a row for each serial port the system reports, so
		// with no ports the count is 1.
		assertEquals(1 + Collections.list(CommPortIdentifier.getPortIdentifiers()).size(), ports.getRowCount());
		assertEquals("", ports.getValueAt(0, 0));
		edt(() -> {
			dialog.m_portField.setText("/dev/ttyUSB0");
			// Odd parity is stored as 1.
			dialog.m_parityField.setText(UIConstants.loadString("S_PARITY_ODD"));
			dialog.m_dataBitsField.setText("7");
		});
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
		new SaveProjectAction().actionPerformed(null);
		// Reopening proves the settings were saved in the project file and are not just held in
		// memory.
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		RFIDWandConfiguration wand = ((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).getRFIDWandConfiguration();
		assertEquals("/dev/ttyUSB0", wand.getCommPort());
		assertEquals(1, wand.getParity());
		assertEquals(7, wand.getDataBits());
	}
}
