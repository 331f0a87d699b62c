/*
 * Tests the owner category through its panel after ProgramStart.start() opens the program. add()
 * drives the panel's New and Save actions on the event thread, and owner() and ownerOrNull() find
 * an owner by loading every one and matching its display name. answer() runs an action that opens
 * an option pane, clicks the named button and returns the pane's message. All tests share one
 * program, so owners pile up; tests compare counts taken before they start, and cleanEditor()
 * empties the editor after each one. Other tests read a version 1 binary owner, round-trip an
 * owner through XML and look up a tree node by id.
 */
package com.renriRo.ranchManager.ui.owner;

import static com.renriRo.ranchManager.ui.main.ProgramStart.answer;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;

import com.renriRo.ranchManager.data.account.Account;
import com.renriRo.ranchManager.data.account.AccountEntry;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.JournalEntry_v1;
import com.renriRo.ranchManager.data.model.RMFileStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.owner.OwnerTypeManager;
import com.renriRo.ranchManager.data.owner.Owner_v1;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the owner category from the program's start, through its panel and type manager. */
class OwnerCategoryTest
{
	static Path dir;

	@BeforeAll
	static void start() throws Exception
	{
		dir = ProgramStart.start();
	}

	/** Drops what a test left in the editor, so that the next New asks nothing. */
	@AfterEach
	void cleanEditor() throws Exception
	{
		edt(() -> panel().setEntity(new Owner()));
	}

	@Test
	void threeOwnersAreAddedOneWithOnlyABusinessName() throws Exception
	{
		// Taken first, because earlier tests have already added owners.
		int count = owners().getCount();
		add("Ann Smith", "");
		// With only a business name, that name becomes the display name while the name itself
		// stays empty.
		add("", "Hill Ranch Co");
		add("Bob Jones", "");
		assertEquals(count + 3, owners().getCount());
		assertEquals("Hill Ranch Co", owner("Hill Ranch Co").getBusinessName());
		assertEquals("", owner("Hill Ranch Co").getName());
		List<String> names = new ArrayList<String>();
		for (Object node : ((RootOwnerTreeNode)panel().m_tree.getModel().getRoot()).getChildren())
			names.add(node.toString());
		assertTrue(names.containsAll(List.of("Ann Smith", "Bob Jones", "Hill Ranch Co")), names.toString());
		// The tree lists owners in case-insensitive order, so the list must equal a sorted copy of
		// itself.
		assertEquals(names.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList(), names);
	}

	@Test
	void colorBrandEarLocationsAndANoteAreStored() throws Exception
	{
		OwnerPanel panel = panel();
		edt(() -> {
			// New starts a blank owner before the fields are filled.
			panel.m_newAction.actionPerformed(null);
			panel.m_infoPanel.m_nameValue.setText("Cora Lee");
			// These texts are stored as location numbers: "Left ear" as 1 and "Right ear" as 0,
			// and the untouched metal tag stays -1.
			panel.m_infoPanel.m_plasticTagValue.setText("Left ear");
			panel.m_infoPanel.m_tattooValue.setText("Right ear");
			((AutoCompleteTextField)find(panel.m_colorPanel, AutoCompleteTextField.class::isInstance)).setText("Blue");
			((AutoCompleteTextField)find(panel.m_brandPanel, AutoCompleteTextField.class::isInstance)).setText("Left hip");
			BrandEditor.Canvas canvas = ((BrandEditor)find(panel.m_brandPanel, BrandEditor.class::isInstance)).m_canvas;
			// The mouse events run on the event thread, as a real drag would; this press, drag and
			// release leave two shapes on the brand.
			mouse(canvas, MouseEvent.MOUSE_PRESSED, 10, 10);
			mouse(canvas, MouseEvent.MOUSE_DRAGGED, 40, 40);
			mouse(canvas, MouseEvent.MOUSE_RELEASED, 70, 10);
		});
		// Queued, because the action opens a dialog that the test must wait for and fill in.
		SwingUtilities.invokeLater(() -> panel.m_notesPanel.m_addAction.actionPerformed(null));
		AddNoteDialog dialog = ProgramStart.waitForWindow(AddNoteDialog.class);
		// Matches the class exactly, so fields of subclasses of SelectAllTextField in the dialog
		// are not picked.
		edt(() -> ((SelectAllTextField)find(dialog, c -> c.getClass() == SelectAllTextField.class)).setText("Vet visit"));
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
		edt(() -> panel.m_saveAction.actionPerformed(null));

		Owner cora = owner("Cora Lee");
		// The colour typed as "Blue" is stored as the RGB value of Color.blue, and the brand
		// location "Left hip" as 2.
		assertEquals(Color.blue.getRGB(), cora.getColor());
		assertEquals(2, cora.getBrand().getLocation());
		assertEquals(2, cora.getBrand().getBrand().getShapes().size());
		assertEquals(1, cora.getPlasticTagLocation());
		assertEquals(0, cora.getTattooLocation());
		assertEquals(-1, cora.getMetalTagLocation());
		assertEquals("Vet visit", cora.getNotes()[0].getSubject());
	}

	@Test
	void anOwnerIsEditedAndDeleted() throws Exception
	{
		add("Dan Wu", "");
		OwnerPanel panel = panel();
		edt(() -> {
			// add() left Dan Wu in the editor, so this edit and save change that owner.
			panel.m_infoPanel.m_businessNameValue.setText("Wu Farms");
			panel.m_saveAction.actionPerformed(null);
		});
		// Once a business name is set, it becomes the display name, so the owner is now found as
		// "Wu Farms".
		assertEquals("Dan Wu", owner("Wu Farms").getName());
		// Delete asks for confirmation, and answer() clicks Yes.
		answer(() -> panel.m_deleteAction.actionPerformed(null), "Yes");
		assertEquals(null, ownerOrNull("Wu Farms"));
	}

	@Test
	void anOwnerWithNeitherNameIsRefusedWithItsMessage() throws Exception
	{
		int count = owners().getCount();
		OwnerPanel panel = panel();
		edt(() -> {
			panel.m_newAction.actionPerformed(null);
			// A name of spaces only counts as no name.
			panel.m_infoPanel.m_nameValue.setText("  ");
		});
		String message = answer(() -> panel.m_saveAction.actionPerformed(null), "OK");
		assertEquals(UIConstants.loadString(UIConstants.E_NAME_REQUIRED), message);
		// The refused owner is not added.
		assertEquals(count, owners().getCount());
	}

	@Test
	void deletingAReferencedOwnerMovesItsReferencesToUnknown() throws Exception
	{
		add("Eve Ross", "");
		String eve = owner("Eve Ross").getUniqueId();
		DataCategory accounts = RanchManagerDataModel.getInstance().retrieveDataCategory("AccountCategory");
		Account vet = new Account();
		vet.setName("Vet");
		vet.setAccountType(Account.EXPENSE_ACCOUNT);
		AccountEntry entry = new AccountEntry();
		// Referring to Eve as both the transaction owner and the target counts as two uses.
		entry.setTransOwner(eve);
		entry.setTransTarget(eve);
		vet.addEntry(entry);
		vet.setUniqueId(accounts.getNextSequenceNumber());
		edt(() -> {
			try
			{
				// Adding the account on the event thread records Eve's two uses, which the count
				// below checks.
				accounts.addEntity(vet);
			}
			catch (Exception exc)
			{
				throw new RuntimeException(exc);
			}
		});
		assertEquals(2, owner("Eve Ross").getCount());
		// The editor still shows Eve from add(), so Delete removes her.
		answer(() -> panel().m_deleteAction.actionPerformed(null), "Yes");
		assertEquals(null, ownerOrNull("Eve Ross"));
		Owner unknown = owner("Unknown");
		// Both references move to the owner "Unknown", whose count becomes 2.
		assertEquals(unknown.getUniqueId(), ((AccountEntry)((Account)accounts.loadEntity(vet.getUniqueId())).getEntries().get(0)).getTransOwnerId());
		assertEquals(2, unknown.getCount());
	}

	@Test
	void ownersAreThereAfterSavingAndReopening() throws Exception
	{
		add("Fay Hunt", "");
		OwnerPanel panel = panel();
		edt(() -> {
			BrandEditor.Canvas canvas = ((BrandEditor)find(panel.m_brandPanel, BrandEditor.class::isInstance)).m_canvas;
			// A press and release alone leave one shape, as checked after reopening.
			mouse(canvas, MouseEvent.MOUSE_PRESSED, 5, 5);
			mouse(canvas, MouseEvent.MOUSE_RELEASED, 50, 60);
			// Stored as UPC location 1.
			panel.m_infoPanel.m_upcValue.setText("Left ear");
			panel.m_saveAction.actionPerformed(null);
		});
		new SaveProjectAction().actionPerformed(null);
		// Reopening reads the project back from the file saved just before and builds a new panel.
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		Owner fay = owner("Fay Hunt");
		assertEquals(1, fay.getUPCLocation());
		assertEquals(1, fay.getBrand().getBrand().getShapes().size());
		assertTrue(panel() != panel);
		// The tree has one node under the root for each owner in the reopened category.
		assertTrue(panel().m_tree.getModel().getChildCount(panel().m_tree.getModel().getRoot()) == owners().getCount());
	}

	@Test
	void anEditIsUndoneAndRedone() throws Exception
	{
		add("Gil Park", "");
		OwnerPanel panel = panel();
		edt(() -> {
			panel.m_infoPanel.m_nameValue.setText("Gil Parker");
			panel.m_saveAction.actionPerformed(null);
		});
		// Undo restores both the stored owner and the editor field to "Gil Park".
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertEquals("Gil Park", ownerOrNull("Gil Park").getName());
		assertEquals(null, ownerOrNull("Gil Parker"));
		assertEquals("Gil Park", panel.m_infoPanel.m_nameValue.getText());
		edt(() -> assertTrue(TransactionManager.redoTransaction()));
		assertEquals("Gil Parker", panel.m_infoPanel.m_nameValue.getText());
		assertEquals(null, ownerOrNull("Gil Park"));
	}

	@Test
	void aVersion1OwnerIsReadAndConverted() throws Exception
	{
		// The version 1 owner is written with id 42 and read back as the owner "42".
		Owner_v1 old = new Owner_v1(42);
		old.setName("Old Timer");
		old.setColor(Color.red.getRGB());
		old.getBrand().setName("Bar T");
		JournalEntry_v1 note = new JournalEntry_v1();
		note.setSubject("Bought 1998");
		old.setNotes(new JournalEntry_v1[] { note });
		File file = dir.resolve("v1.bin").toFile();
		RMFileStream stream = new RMFileStream(new RandomAccessFile(file, "rw"));
		// Writes a category stream by hand: the entity and type manager class names, then the
		// numbers that readObject reads before the entities, then one version 1 owner.
		stream.writeUTF(Owner.class.getName());
		stream.writeUTF(OwnerTypeManager.class.getName());
		stream.writeLong(1);
		stream.writeLong(0);
		stream.writeLong(2);
		stream.writeInt(0);
		stream.writeInt(1);
		old.writeObject(stream);
		// Rewinds the same stream so the category reads what was just written.
		stream.seek(0);
		DataCategory category = new DataCategory("OwnerCategory", RanchManagerDataModel.getInstance());
		category.readObject(stream);

		Owner owner = (Owner)category.loadEntity("42");
		assertEquals("Old Timer", owner.getName());
		assertEquals(Color.red.getRGB(), owner.getColor());
		assertEquals("Bar T", owner.getBrand().getName());
		assertEquals("Bought 1998", owner.getNotes()[0].getSubject());
		// Reading the old format marks the category as converted.
		assertTrue(category.isVersionUpdated());
	}

	@Test
	void anOwnerWithABrandAndNotesKeepsItsOwnAttributesInXML() throws Exception
	{
		Owner owner = new Owner();
		owner.setUniqueId("7");
		owner.setName("Cora Lee");
		// The accented character checks that text outside ASCII survives the XML round trip.
		owner.setBusinessName("Caf\u00e9 Lee");
		owner.setColor(Color.blue.getRGB());
		owner.getBrand().setName("Rocking C");
		owner.getBrand().getBrand().addShape(new RHLine(1, 2, 3, 4));
		JournalEntry note = new JournalEntry();
		note.setSubject("Vet visit");
		owner.setNotes(new JournalEntry[] { note });
		File file = dir.resolve("owner.xml").toFile();
		RMXMLFile out = new RMXMLFile();
		out.initializeForWriting(file.getPath());
		owner.writeXML(out);
		out.close();
		RMXMLFile in = new RMXMLFile();
		in.initializeForReading(file.getPath());
		Owner read = new Owner();
		read.readXML(in);
		assertEquals("7", read.getUniqueId());
		assertEquals("Cora Lee", read.getName());
		assertEquals("Caf\u00e9 Lee", read.getBusinessName());
		assertEquals("Rocking C", read.getBrand().getName());
		assertEquals(Color.blue.getRGB(), read.getColor());
		assertEquals(1, read.getBrand().getBrand().getShapes().size());
		assertEquals("Vet visit", read.getNotes()[0].getSubject());
	}

	@Test
	void theRootNodeFindsAnOwnerNodeByAnEqualId() throws Exception
	{
		add("Hal Ames", "");
		String id = owner("Hal Ames").getUniqueId();
		RootOwnerTreeNode root = new RootOwnerTreeNode();
		OwnerTreeNode node = new OwnerTreeNode(id, owners());
		Owner copy = new Owner();
		// A new String with equal text but a different identity, so the lookup must compare ids by
		// value.
		copy.setUniqueId(new String(id));
		node.setUserObject(copy);
		assertFalse(root.getIndex(node) < 0);
	}

	/** Adds an owner through the panel's New and Save buttons. */
	static void add(String name, String businessName) throws Exception
	{
		OwnerPanel panel = panel();
		edt(() -> {
			// New first, so each call starts from a blank owner; the saved owner stays in the
			// editor afterwards.
			panel.m_newAction.actionPerformed(null);
			panel.m_infoPanel.m_nameValue.setText(name);
			panel.m_infoPanel.m_businessNameValue.setText(businessName);
			panel.m_saveAction.actionPerformed(null);
		});
	}

	/** Starts the action, which opens a modal option pane, and clicks its button; returns its message. */
	static void mouse(java.awt.Component canvas, int id, int x, int y)
	{
		// Builds a button 1 event with a click count of 1 and dispatches it at once on the calling
		// thread, which callers make the event thread.
		canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static OwnerPanel panel()
	{
		// The panel is taken from the category each time, because reopening the project replaces
		// it.
		return (OwnerPanel)owners().getEntityTypeManager().getPresentationDetails().getComponent();
	}

	static DataCategory owners()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	}

	static Owner ownerOrNull(String displayName)
	{
		// Loads each owner in turn and returns the first whose display name matches, or null if
		// none does.
		for (Enumeration ids = owners().getEntityIds(); ids.hasMoreElements(); )
		{
			Owner owner = (Owner)owners().loadEntity((String)ids.nextElement());
			if (owner.getDisplayName().equals(displayName))
				return owner;
		}
		return null;
	}

	static Owner owner(String displayName)
	{
		Owner owner = ownerOrNull(displayName);
		// Fails with the display name as the message when no owner has it.
		assertTrue(owner != null, displayName);
		return owner;
	}
}
