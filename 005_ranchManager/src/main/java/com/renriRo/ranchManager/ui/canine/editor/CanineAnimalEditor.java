/*
 * Builds a tabbed Swing editor for one dog record and moves values between its fields and a cloned
 * CanineAnimal. setEntity clones the dog and fills every field while m_loading is raised, so the
 * change events this fires don't mark the editor dirty. Edits to fields, list actions and the
 * breed's purebred page set m_isDirty. save copies the fields back, validates, gives a new dog an
 * id and a first event, commits a transaction and reloads the stored dog; saveOrCancel and
 * reloadEntity decide what happens to unsaved edits. A stack of views pushed by callers drives the
 * return action.
 */
package com.renriRo.ranchManager.ui.canine.editor;

import com.renriRo.ranchManager.data.canine.AIAnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalIDRecord;
import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.CanineAnimalPresentationDetails;
import com.renriRo.ranchManager.data.canine.EmbryoTransplantEvent;
import com.renriRo.ranchManager.data.canine.InitialAnimalEvent;
import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.canine.eventEditor.AnimalEventEditor;
import com.renriRo.ranchManager.ui.canine.purebred.PurebredEditorPage;
import com.renriRo.ranchManager.ui.canine.purebred.PurebredManager;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.NoteSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.utils.EntityItem;
import com.renriRo.ranchManager.utils.EntitySortedVector;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The editor of one dog's record: its identification, breed, gender, colour, birth, parents,
 * breeder and owner, status, the purebred page of its breed's module, its notes, events, ID
 * records and location history. It edits a copy of the dog; saving stores the copy as one
 * undoable transaction. The views that open it push the view to return to.
 */
public class CanineAnimalEditor extends JPanel implements DocumentListener, ActionListener, EditorChangeListener {

    /**
     * Builds the General tab from two parallel arrays, labels and fields, whose positions must
     * match. Indexes 0, 1, 8, 9, 11 and 18 are also named below for the required colours, so
     * reordering either array means changing those indexes too. The field initializers have
     * already run when this body starts, so every component used here exists.
     */
    public CanineAnimalEditor() {
        super(new BorderLayout());
        JPanel general = new JPanel(new GridBagLayout());
        String[] labels = { "S_ID_LABEL", "S_NAME_LABEL", "S_PRE_TITLES_LABEL", "S_POST_TITLES_LABEL", "S_TATTOO_LABEL",
            "S_BRISKET_TAG_LABEL", "S_TRACKING_ID_LABEL", "S_COUNTRY_LABEL", "S_GENDER_LABEL", "S_BREED_LABEL", "S_COLOR_LABEL",
            "S_BIRTH_DATE_LABEL", "S_BIRTH_WEIGHT_HEADER", "S_LITTER_SIZE", "S_SIRE_LABEL", "S_DAM_LABEL", "S_SURROGATE_DAM_LABEL",
            "S_BREEDER_LABEL", "S_OWNER_TITLE", "S_STATUS_LABEL", "S_STATUS_DATE_LABEL", "S_PURCHASE_DATE_LABEL",
            "S_PURCHASE_PRICE_LABEL", "S_SALE_PRICE_LABEL", "S_TESTS_LABEL", "S_DESCRIPTION_LABEL", "S_AGE_LABEL" };
        JComponent[] fields = { m_idValue, m_nameValue, m_preTitlesValue, m_postTitlesValue, m_tattooValue, m_otherIdValue,
            m_trackingIdValue, m_countryValue, m_genderValue, m_breedValue, m_colorValue, m_birthDateValue, m_birthWeightValue,
            m_litterSizeValue, m_sireValue, m_damValue, m_surrogateDamValue, m_breederValue, m_ownerValue, m_statusValue,
            m_statusDateValue, m_purchaseDateValue, m_purchasePriceValue, m_salePriceValue, m_testsValue, m_descriptionValue,
            m_ageValue };
        for (int idx = 0; idx < fields.length; idx++) {
            GridBagConstraints gc = new GridBagConstraints();
            // The 27 fields fill two label/field column pairs of 14 rows. Index 15 (the dam) gives
            // gridx 2 and gridy 1, so it sits in the second pair on the second row; index 13 is
            // the last of the first pair.
            gc.gridx = (idx / 14) * 2;
            gc.gridy = idx % 14;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(2, 5, 2, 2);
            JLabel label = new JLabel(UIConstants.loadString(labels[idx]));
            // The ID or the name is required; so are the gender, breed, birth date and owner.
            if (idx <= 1) {
                label.setForeground(RanchManagerApplication.C_CONDITIONAL_REQUIRED_FIELD);
            } else if (idx == 8 || idx == 9 || idx == 11 || idx == 18) {
                label.setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
            }
            general.add(label, gc);
            gc.gridx++;
            gc.weightx = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            general.add(fields[idx], gc);
            // Each field is wired for dirty tracking here, so a component added to the arrays gets
            // it without further code.
            listenTo(fields[idx]);
        }
        JPanel flags = new JPanel(new GridLayout(1, 0));
        JCheckBox[] boxes = { m_raisedValue, m_purebredValue, m_forSaleValue, m_markValue };
        for (int idx = 0; idx < boxes.length; idx++) {
            flags.add(boxes[idx]);
            // The check boxes report to actionPerformed, which marks the editor dirty like any
            // other edit.
            boxes[idx].addActionListener(this);
        }
        GridBagConstraints gc = new GridBagConstraints();
        // Row 14 is just below the 14 field rows, and a width of 4 spans both label/field pairs.
        gc.gridy = 14;
        gc.gridwidth = 4;
        general.add(flags, gc);
        // The breed choice also got this editor as a listener in the loop, so one change both
        // marks the editor dirty and swaps the purebred page. During setEntity the page is shown
        // directly instead, because the selection events that filling the choice fires would
        // otherwise rebuild it repeatedly.
        m_breedValue.addActionListener(event -> { if (!m_loading) showPurebredPage(); });

        m_tabs.addTab(UIConstants.loadString("S_GENERAL_TITLE"), new JScrollPane(general));
        m_tabs.addTab(UIConstants.loadString("S_PUREBRED_TITLE"), m_purebredHolder);
        m_tabs.addTab(UIConstants.loadString("S_NOTES_TITLE"), listPage(m_notesList, new JScrollPane(m_noteText), m_addNoteAction, m_deleteNoteAction));
        m_tabs.addTab(UIConstants.loadString("S_EVENTS_TITLE"), listPage(m_eventsList, m_newEventType, m_addEventAction, m_editEventAction, m_deleteEventAction));
        m_tabs.addTab(UIConstants.loadString("S_ID_RECORDS_TITLE"), listPage(m_idRecordsList, null, m_addIDRecordAction, m_deleteIDRecordAction));
        m_tabs.addTab(UIConstants.loadString("S_LOCATION_HISTORY_TITLE"), listPage(m_locationsList, null));
        add(m_tabs, BorderLayout.CENTER);
        // An editable colour choice lets a colour outside the category's list be typed or shown.
        m_colorValue.setEditable(true);
        // The note text only mirrors the note selected in the list; notes are added through the
        // add-note dialog.
        m_noteText.setEditable(false);
        m_notesList.setCellRenderer(ROW_RENDERER);
        m_eventsList.setCellRenderer(ROW_RENDERER);
        m_idRecordsList.setCellRenderer(ROW_RENDERER);
        // With no selection, as after a delete or a reload, the text is cleared.
        m_notesList.addListSelectionListener(event -> {
            JournalEntry note = (JournalEntry)m_notesList.getSelectedValue();
            m_noteText.setText(note == null ? "" : note.getText());
        });
        // The order of these two items matters: m_addEventAction makes an AIAnimalEvent for index
        // 0 and an EmbryoTransplantEvent for any other index.
        m_newEventType.addItem(new AIAnimalEvent().getEventType());
        m_newEventType.addItem(new EmbryoTransplantEvent().getEventType());
        // Starting with a blank dog means m_entity is set before any list or action code
        // dereferences it.
        newEntity();
    }

    /** A tab of a list, an optional component beside it and buttons for the actions. */
    private static JPanel listPage(JList list, JComponent side, AbstractAction... actions) {
        // A JScrollPane side (the note text) goes to the right of the list, and any other side
        // (the event-type choice) goes above it. With no actions the button row is still added,
        // empty, as on the location-history tab.
        JPanel page = new JPanel(new BorderLayout());
        page.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        if (side != null) {
            page.add(side, side instanceof JScrollPane ? BorderLayout.EAST : BorderLayout.NORTH);
        }
        for (int idx = 0; idx < actions.length; idx++) {
            buttons.add(new JButton(actions[idx]));
        }
        page.add(buttons, BorderLayout.SOUTH);
        return page;
    }

    /** Marks the editor dirty on any edit of the field (or of the fields of a date field). */
    private void listenTo(JComponent field) {
        // Text fields report through their document, so each typed character counts; combo boxes
        // report through action events. Any other component, such as a date field or the age
        // label, is searched through its child components, so one without text-field or combo
        // children adds no listener.
        if (field instanceof JTextField) {
            ((JTextField)field).getDocument().addDocumentListener(this);
        } else if (field instanceof JComboBox) {
            ((JComboBox)field).addActionListener(this);
        } else {
            for (Component child : field.getComponents()) {
                if (child instanceof JComponent) {
                    listenTo((JComponent)child);
                }
            }
        }
    }

    /*********************************************************************************************
     * The choices of the dogs, breeds and owners
     *********************************************************************************************/

    /**
     * A choice of the dogs of the gender, an empty entry first, with the dog of the id chosen.
     */
    public static JComboBox animalChoice(int gender, String selectedId) {
        // The items are built once per call, so a choice made here doesn't see dogs added later
        // unless it is rebuilt.
        JComboBox choice = new JComboBox(entityItems("CanineAnimalCategory", gender));
        select(choice, selectedId);
        return choice;
    }

    /** The entities of the category (the dogs of the gender, or all for -1), an empty entry first. */
    private static Vector entityItems(String categoryId, int gender) {
        // Because of the short-circuit, the cast to CanineAnimal runs only when gender is 0 or
        // more; this is why the breed and owner categories are always asked for with -1.
        EntitySortedVector items = new EntitySortedVector();
        DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
        for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); ) {
            String id = (String)ids.nextElement();
            if (gender < 0 || ((CanineAnimal)category.loadEntity(id)).getGender() == gender) {
                items.addSortedElement(new EntityItem(id, category.getEntityDisplayName(id)));
            }
        }
        Vector result = new Vector();
        // The blank entry carries the id "-1", so selectedId returns "-1" when it is chosen, the
        // same id that save and delete treat as not yet stored.
        result.add(new EntityItem("-1", ""));
        // Sorting covers only the real entities; the blank entry stays first.
        result.addAll(items);
        return result;
    }

    private static void fill(JComboBox choice, Vector items, String selectedId) {
        // Refilling fires selection events; callers in setEntity run with m_loading set, so these
        // don't mark the editor dirty.
        choice.removeAllItems();
        for (int idx = 0; idx < items.size(); idx++) {
            choice.addItem(items.get(idx));
        }
        // When no item has the id, the combo box keeps the first item added, the blank entry, as
        // its selection.
        select(choice, selectedId);
    }

    private static void select(JComboBox choice, String id) {
        // Every item is compared, so if two carried the same id the last one would be selected.
        for (int idx = 0; idx < choice.getItemCount(); idx++) {
            if (((EntityItem)choice.getItemAt(idx)).entityId.equals(id)) {
                choice.setSelectedIndex(idx);
            }
        }
    }

    /**
     * The id of the entity chosen, or "-1".
     */
    public static String selectedId(JComboBox choice) {
        // A choice with no items has no selected item, which also yields "-1".
        EntityItem item = (EntityItem)choice.getSelectedItem();
        return item == null ? "-1" : item.entityId;
    }

    private static DataCategory category() {
        // The dog category is looked up on each call rather than kept in a field.
        return RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
    }

    private static CanineAnimalPresentationDetails presentationDetails() {
        // The colour and ID-type lists offered by the editor come from these presentation details.
        return (CanineAnimalPresentationDetails)category().getEntityTypeManager().getPresentationDetails();
    }

    /*********************************************************************************************
     * The dog shown
     *********************************************************************************************/

    /**
     * Starts a new dog.
     */
    public void newEntity() {
        // This goes through setEntity, so a new dog is also cloned and the editor starts clean.
        newEntity(new CanineAnimal());
    }

    /**
     * Shows a new dog that has been given some values already.
     */
    public void newEntity(CanineAnimal animal) {
        // Any values preset by the caller are kept only on the clone that setEntity makes.
        setEntity(animal);
    }

    public CanineAnimal getEntity() {
        return m_entity;
    }

    /**
     * Shows a copy of the dog; the editor starts clean.
     */
    public void setEntity(CanineAnimal animal) {
        // This is raised first so that every selection and document event fired while the fields
        // are filled is ignored by changed. It is lowered only at the very end, after m_isDirty is
        // cleared.
        m_loading = true;
        // The editor works on a clone, so edits reach the category's stored dog only through save.
        m_entity = (CanineAnimal)animal.cloneEntity();
        // The ID field shows and edits the display name.
        m_idValue.setText(m_entity.getDisplayName());
        m_nameValue.setText(m_entity.getName());
        m_preTitlesValue.setText(m_entity.getPreTitles());
        m_postTitlesValue.setText(m_entity.getPostTitles());
        m_tattooValue.setText(m_entity.getTattoo());
        m_otherIdValue.setText(m_entity.getBrisketTag());
        m_trackingIdValue.setText(m_entity.getTrackingId());
        m_countryValue.setText(m_entity.getCountry());
        // Gender codes are shifted by one for the blank first entry: gender -1 selects index 0,
        // and gender 1 selects index 2.
        m_genderValue.setSelectedIndex(m_entity.getGender() + 1);
        Breed breed = m_entity.getBreed();
        // The breed choice is rebuilt from the breed category on every load, so breeds added since
        // the last load appear.
        fill(m_breedValue, entityItems("CanineBreedCategory", -1), breed == null ? "-1" : breed.getUniqueId());
        m_colorValue.removeAllItems();
        SortedVector colors = presentationDetails().getListData(CanineAnimalPresentationDetails.LIST_COLORS);
        for (int idx = 0; idx < colors.size(); idx++) {
            m_colorValue.addItem(colors.get(idx));
        }
        // Because the colour choice is editable, a colour absent from the list still appears as
        // the selection.
        m_colorValue.setSelectedItem(m_entity.getColor());
        m_birthDateValue.setDate(m_entity.getBirthDate());
        m_birthWeightValue.setText(m_entity.getBirthWeight());
        m_litterSizeValue.setText(m_entity.getLitterSize());
        // Sires list only males, and dams and surrogate dams only females. A stored parent of
        // another gender would not be found, and the blank entry would stay selected.
        fill(m_sireValue, entityItems("CanineAnimalCategory", CanineAnimal.MALE), m_entity.getSireId());
        fill(m_damValue, entityItems("CanineAnimalCategory", CanineAnimal.FEMALE), m_entity.getDamId());
        fill(m_surrogateDamValue, entityItems("CanineAnimalCategory", CanineAnimal.FEMALE), m_entity.getSurrogateDamId());
        // One owner list feeds both the breeder and the owner choice.
        Vector owners = entityItems("OwnerCategory", -1);
        fill(m_breederValue, owners, m_entity.getBreeder() == null ? "-1" : m_entity.getBreeder().getUniqueId());
        fill(m_ownerValue, owners, m_entity.getOwner() == null ? "-1" : m_entity.getOwner().getUniqueId());
        // Status codes equal the choice's indexes, with no blank entry.
        m_statusValue.setSelectedIndex(m_entity.getStatus());
        m_statusDateValue.setDate(m_entity.getStatusDate());
        m_purchaseDateValue.setDate(m_entity.getPurchaseDate());
        m_purchasePriceValue.setText(m_entity.getPurchasePrice());
        m_salePriceValue.setText(m_entity.getSalePrice());
        m_testsValue.setText(m_entity.getTests());
        m_descriptionValue.setText(m_entity.getDescription());
        m_raisedValue.setSelected(m_entity.isRaised());
        m_purebredValue.setSelected(m_entity.isPurebred());
        m_forSaleValue.setSelected(m_entity.getMarkForSale());
        m_markValue.setSelected(m_entity.getMarkAnimal());
        // The purebred page and the lists read m_entity, so they run after it is set. Clearing
        // m_isDirty before lowering m_loading leaves the editor clean whatever events they fire.
        handleYearChanged();
        // This is called directly because the breed listener skips its work while m_loading is
        // set.
        showPurebredPage();
        showLists();
        m_isDirty = false;
        m_loading = false;
    }

    /**
     * Shows the page of the purebred module the chosen breed selects, if any.
     */
    private void showPurebredPage() {
        // The old page is detached first so its later change events no longer mark this editor
        // dirty, and its cleanUI is called before it is dropped.
        if (m_purebredPage != null) {
            m_purebredPage.removeEditorChangeListener(this);
            m_purebredPage.cleanUI();
            m_purebredPage = null;
        }
        m_purebredHolder.removeAll();
        // The page follows the breed currently chosen, not the breed stored in the dog, so
        // changing the breed shows the new breed's page at once.
        String breedId = selectedId(m_breedValue);
        if (!breedId.equals("-1")) {
            String managerClass = ((Breed)RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").loadEntity(breedId)).getPurebredManagerClassName();
            // An empty class name means the breed has no purebred module, and the tab stays empty.
            if (!managerClass.equals("")) {
                try {
                    // The manager class is loaded by name through its no-argument constructor and
                    // is used only to create the page.
                    m_purebredPage = ((PurebredManager)Class.forName(managerClass).getDeclaredConstructor().newInstance()).createEditorPage();
                } catch (ReflectiveOperationException exc) {
                    // A class that can't be loaded is reported and the tab is left empty; the rest
                    // of the dog can still be edited and saved.
                    RanchManagerErrorDialog.displayError(LogService.error(this, exc, "Could not load the purebred manager " + managerClass));
                }
            }
        }
        if (m_purebredPage != null) {
            // The page gets the same m_entity object as this editor, and saveEntity later asks it
            // to write its own fields into that object.
            m_purebredPage.setEntity(m_entity);
            m_purebredPage.addEditorChangeListener(this);
            m_purebredHolder.add(m_purebredPage, BorderLayout.NORTH);
        }
        // The holder's children changed while it may be showing, so layout and painting are
        // redone.
        m_purebredHolder.revalidate();
        m_purebredHolder.repaint();
    }

    /** Fills the notes, events, ID records and location history of the dog. */
    private void showLists() {
        // Each list is rebuilt from the dog's arrays rather than updated in place, so after any
        // list action the models mirror m_entity.
        m_notesModel.clear();
        for (int idx = 0; idx < m_entity.getNotes().length; idx++) {
            m_notesModel.addElement(m_entity.getNotes()[idx]);
        }
        m_eventsModel.clear();
        for (int idx = 0; idx < m_entity.getAnimalEventData().length; idx++) {
            m_eventsModel.addElement(m_entity.getAnimalEventData()[idx]);
        }
        m_idRecordsModel.clear();
        for (int idx = 0; idx < m_entity.getAnimalIDRecordData().length; idx++) {
            m_idRecordsModel.addElement(m_entity.getAnimalIDRecordData()[idx]);
        }
        m_locationsModel.clear();
        // A dog not yet stored has no residence history, so the lookup is skipped for the id "-1".
        Resident[] residences = m_entity.getUniqueId().equals("-1") ? new Resident[0]
            : LocationEntityTypeManager.getResidentHistoryForAnimal(m_entity.getUniqueId(), "CanineAnimalCategory");
        for (int idx = 0; idx < residences.length; idx++) {
            // Each stay becomes one line. It holds the start date, " - ", then the end date, or
            // nothing when the end date's year is 0. Two spaces follow, then the location and
            // fenced location joined by "/".
            m_locationsModel.addElement(RanchCalculator.getDateString(residences[idx].getStartDate()) + " - "
                + (residences[idx].getEndDate().getYear() == 0 ? "" : RanchCalculator.getDateString(residences[idx].getEndDate())) + "  "
                + residences[idx].getCurrentLocation().getLocation().getDisplayName() + "/"
                + residences[idx].getCurrentLocation().getFencedLocation().getDisplayName());
        }
    }

    /**
     * Shows the values that depend on the year chosen in the main window.
     */
    public void handleYearChanged() {
        // setEntity calls this on each load, and it must run again whenever the main window's
        // current year changes, since the text is computed for that year.
        m_ageValue.setText(m_entity.getAttributeText(38, RanchManagerApplication.getApplicationFrame().getCurrentYear()));
    }

    /** Puts the fields into the dog. */
    private void saveEntity() {
        // Text values are trimmed, so surrounding spaces are never stored.
        m_entity.setDisplayName(m_idValue.getText().trim());
        m_entity.setName(m_nameValue.getText().trim());
        m_entity.setPreTitles(m_preTitlesValue.getText().trim());
        m_entity.setPostTitles(m_postTitlesValue.getText().trim());
        m_entity.setTattoo(m_tattooValue.getText().trim());
        m_entity.setBrisketTag(m_otherIdValue.getText().trim());
        m_entity.setTrackingId(m_trackingIdValue.getText().trim());
        m_entity.setCountry(m_countryValue.getText().trim());
        // This undoes the one-place shift of the gender choice, so the blank entry stores -1.
        m_entity.setGender(m_genderValue.getSelectedIndex() - 1);
        // Breed, parents, breeder and owner are stored by id; the blank entry passes "-1".
        m_entity.setBreed(selectedId(m_breedValue));
        // The selection of the editable colour choice may be typed text or a list item; null, from
        // an empty choice, becomes the empty string.
        m_entity.setColor(m_colorValue.getSelectedItem() == null ? "" : m_colorValue.getSelectedItem().toString().trim());
        m_entity.setBirthDate(m_birthDateValue.getDate());
        m_entity.setBirthWeight(m_birthWeightValue.getText().trim());
        m_entity.setLitterSize(m_litterSizeValue.getText().trim());
        m_entity.setSire(selectedId(m_sireValue));
        m_entity.setDam(selectedId(m_damValue));
        m_entity.setSurrogateDam(selectedId(m_surrogateDamValue));
        m_entity.setBreeder(selectedId(m_breederValue));
        m_entity.setOwner(selectedId(m_ownerValue));
        m_entity.setStatus(m_statusValue.getSelectedIndex());
        m_entity.setStatusDate(m_statusDateValue.getDate());
        m_entity.setPurchaseDate(m_purchaseDateValue.getDate());
        m_entity.setPurchasePrice(m_purchasePriceValue.getText().trim());
        m_entity.setSalePrice(m_salePriceValue.getText().trim());
        m_entity.setTests(m_testsValue.getText().trim());
        m_entity.setDescription(m_descriptionValue.getText().trim());
        m_entity.setRaised(m_raisedValue.isSelected());
        m_entity.setPurebred(m_purebredValue.isSelected());
        m_entity.setMarkForSale(m_forSaleValue.isSelected());
        m_entity.setMarkAnimal(m_markValue.isSelected());
        // The purebred page writes its fields into the same m_entity last, so its values are in
        // place before validation.
        if (m_purebredPage != null) {
            m_purebredPage.saveEntity();
        }
    }

    /**
     * Validates and stores the dog: a new one gets the category's next id and its first event
     * on its birth date, and is added; any other is updated. Shows the validation message and
     * returns false when the dog is refused.
     */
    boolean save() {
        // The fields are copied in first, so validation sees what is on screen.
        saveEntity();
        DataCategory category = category();
        try {
            // A refused dog throws here, before an id is given or anything is added, so nothing is
            // stored.
            category.getEntityTypeManager().validateEntity(m_entity);
            boolean isNew = m_entity.getUniqueId().equals("-1");
            if (isNew) {
                // An id is assigned only after validation passes, so a refused new dog keeps "-1".
                m_entity.setUniqueId(category.getNextSequenceNumber());
                InitialAnimalEvent initial = new InitialAnimalEvent();
                // The first event is dated by a copy of the birth date, so it does not share the
                // Date object with the dog.
                initial.setEventDate(m_entity.getBirthDate().cloneDate());
                m_entity.insertEvent(initial);
                category.addEntity(m_entity);
            } else {
                category.updateEntity(m_entity);
            }
            // Each successful save is one transaction, named either for adding or for saving.
            TransactionManager.commitTransaction(UIConstants.loadString(isNew ? "S_ADD_ANIMAL" : "S_SAVE_ANIMAL_TIP"));
            // The category keeps the dog stored; the editor goes on with a copy of it.
            setEntity((CanineAnimal)category.loadEntity(m_entity.getUniqueId()));
            return true;
        } catch (EntityValidationException exc) {
            // The editor stays dirty, so saveOrCancel and the return action keep the user here
            // until the dog is corrected or the edits are dropped.
            m_isDirty = true;
            RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
            return false;
        }
    }

    /**
     * Deletes the dog in the editor. A dog other records still refer to is first force-deleted,
     * which points those references at the "Unknown" dog.
     */
    void delete() {
        // An unsaved dog has nothing stored; deleting it just clears the editor, without a
        // question.
        if (m_entity.getUniqueId().equals("-1")) {
            newEntity();
            return;
        }
        // Any answer but Yes leaves the dog and the editor as they are.
        if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_ANIMAL_QUESTION"), false) != JOptionPane.YES_OPTION) {
            return;
        }
        DataCategory category = category();
        try {
            // The stored dog is loaded rather than the edited copy, so the reference count and the
            // deletion act on what the category holds.
            CanineAnimal stored = (CanineAnimal)category.loadEntity(m_entity.getUniqueId());
            if (stored.getCount() > 0) {
                category.getEntityTypeManager().forceDelete(stored.getUniqueId());
            }
            category.deleteEntity(stored);
            // After a deletion the editor shows a blank dog, so any unsaved edits are dropped.
            newEntity();
        } catch (EntityValidationException exc) {
            RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
        } finally {
            // Once the question is answered Yes, the transaction is committed in every case, even
            // when the deletion is refused, because finally runs after the catch.
            TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_ANIMAL_TIP"));
        }
    }

    /**
     * Nothing to do when the editor is clean. Otherwise forceSave saves, and without it the user
     * is asked to save (Yes), drop the edits (No) or stay (Cancel); false means stay.
     */
    public boolean saveOrCancel(boolean forceSave) {
        // A clean editor never asks.
        if (!m_isDirty) {
            return true;
        }
        int answer = forceSave ? JOptionPane.YES_OPTION : RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_SAVE_ANIMAL"));
        if (answer == JOptionPane.YES_OPTION) {
            // The result of save decides: a refused dog returns false and the user stays.
            return save();
        }
        if (answer == JOptionPane.NO_OPTION) {
            // m_isDirty is cleared first because reloadEntity does nothing while the editor is
            // dirty; without this, the dropped edits would stay on screen.
            m_isDirty = false;
            reloadEntity();
            return true;
        }
        // Any other answer, such as Cancel, keeps the user in the editor.
        return false;
    }

    /**
     * Shows the stored dog again (a new dog when it is gone), unless the editor has unsaved edits.
     */
    public void reloadEntity() {
        // This protects unsaved edits: the stored dog is not shown over them.
        if (m_isDirty) {
            return;
        }
        String id = m_entity.getUniqueId();
        // The dog may have been deleted since it was loaded; then a blank dog is shown instead of
        // loading a missing id.
        if (!id.equals("-1") && hasStored(id)) {
            setEntity((CanineAnimal)category().loadEntity(id));
        } else {
            newEntity();
        }
    }

    private static boolean hasStored(String id) {
        // This is a linear search over the category's ids, matching with equals.
        for (Enumeration ids = category().getEntityIds(); ids.hasMoreElements(); ) {
            if (ids.nextElement().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void setDirty() {
        // Lets other code mark edits made outside the fields, so saveOrCancel will ask before they
        // are lost.
        m_isDirty = true;
    }

    /**
     * Back to the first page, with the return action enabled when there is a view to return to.
     */
    public void resetEditor() {
        // The return action follows the stack: it is enabled only while a view is waiting to be
        // returned to.
        m_tabs.setSelectedIndex(0);
        m_returnAction.setEnabled(!m_returnPaths.isEmpty());
    }

    /**
     * Remembers the view to return to when the editing is done.
     */
    public void pushReturnPath(ViewIdentifier returnPath) {
        // Paths stack up, so nested openings return in reverse order: the last view pushed is the
        // first returned to.
        m_returnPaths.push(returnPath);
        m_returnAction.setEnabled(true);
    }

    /**
     * The editor's actions for the category's Actions menu.
     */
    public Vector getActions() {
        Vector actions = new Vector();
        // The actions are listed in menu order: save, delete, then return.
        actions.add(m_saveAction);
        actions.add(m_deleteAction);
        actions.add(m_returnAction);
        return actions;
    }

    public Vector getPrintActions() {
        Vector actions = new Vector();
        actions.add(m_printAction);
        return actions;
    }

    public void cleanUI() {
        // Detaching the listener before cleanup keeps the page from marking this editor dirty once
        // it is gone; removeAll then drops this editor's own tabs.
        if (m_purebredPage != null) {
            m_purebredPage.removeEditorChangeListener(this);
            m_purebredPage.cleanUI();
        }
        removeAll();
    }

    /**
     * Every edit of a listened text field reaches changed through one of the three document
     * callbacks.
     */
    public void insertUpdate(DocumentEvent event) {
        changed();
    }

    public void removeUpdate(DocumentEvent event) {
        changed();
    }

    public void changedUpdate(DocumentEvent event) {
        changed();
    }

    /**
     * Action events come from the combo boxes and check boxes wired in the constructor.
     */
    public void actionPerformed(ActionEvent event) {
        changed();
    }

    /**
     * Change events come from the purebred page, so edits there count as unsaved.
     */
    public void editorChanged(EditorChangeEvent event) {
        changed();
    }

    /**
     * This is the only place where field edits mark the editor dirty. List actions call
     * listChanged instead, which sets the flag without this guard.
     */
    private void changed() {
        if (!m_loading) {
            m_isDirty = true;
        }
    }

    /*********************************************************************************************
     * Actions
     *********************************************************************************************/

    /**
     * An action of the editor, named for the menus; failures are logged and shown.
     */
    abstract class EditorAction extends AbstractAction {

        /**
         * The name key is looked up once, when the action is built together with the editor's
         * fields.
         */
        EditorAction(String nameKey) {
            super(UIConstants.loadString(nameKey));
        }

        /**
         * Returns the displayed name, so the action reads well wherever it is turned into text.
         */
        public String toString() {
            return getValue(NAME).toString();
        }

        public void actionPerformed(ActionEvent event) {
            // Any failure, including errors from editEvent's reflection, is logged and shown
            // instead of escaping to the Swing event thread.
            try {
                perform();
            } catch (Throwable exc) {
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }

        /**
         * Subclasses may throw; actionPerformed handles the failure.
         */
        abstract void perform() throws Exception;
    }

    EditorAction m_saveAction = new EditorAction("S_SAVE_ANIMAL_TIP") {
        // The result is not needed: a refused dog has already shown its message and stays dirty.
        void perform() {
            save();
        }
    };

    EditorAction m_deleteAction = new EditorAction("S_DELETE_ANIMAL_TIP") {
        // delete asks for confirmation itself.
        void perform() {
            delete();
        }
    };

    /** Leaves the editor for the view last pushed. */
    EditorAction m_returnAction = new EditorAction("S_RETURN_TIP") {
        void perform() {
            // The pop happens only once saveOrCancel allows leaving, so a Cancel or a refused save
            // keeps the path on the stack.
            if (!m_returnPaths.isEmpty() && saveOrCancel(false)) {
                ViewIdentifier path = (ViewIdentifier)m_returnPaths.pop();
                m_returnAction.setEnabled(!m_returnPaths.isEmpty());
                // The category's presentation component is asked to show the popped view.
                category().getEntityTypeManager().getPresentationDetails().getComponent().showView(path);
            }
        }
    };

    /** Prints the dog's record (the type manager's columns), its events and its notes. */
    EditorAction m_printAction = new EditorAction("S_PRINT_ANIMAL") {
        void perform() {
            // Values that depend on the year use the main window's current year.
            int year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
            StringBuffer record = new StringBuffer();
            // Every available column is printed as "name: value", and columns whose text is empty
            // are left out.
            SortedVector columns = category().getEntityTypeManager().getAvailableAttributes();
            for (int idx = 0; idx < columns.size(); idx++) {
                TableColumnInfo column = (TableColumnInfo)columns.get(idx);
                String value = m_entity.getAttributeText(column.getColumnID(), year);
                if (!value.equals("")) {
                    record.append(column.getColumnName()).append(": ").append(value).append('\n');
                }
            }
            // There is one line per event, in the same format as the events list.
            StringBuffer events = new StringBuffer();
            for (int idx = 0; idx < m_entity.getAnimalEventData().length; idx++) {
                events.append(eventText(m_entity.getAnimalEventData()[idx])).append('\n');
            }
            Vector segments = new Vector();
            // The report's order is a header with the display name, the details note, the events
            // note, then the dog's notes in their stored order.
            segments.add(new HeaderSegment(m_entity.getDisplayName()));
            segments.add(new NoteSegment(note("S_ANIMAL_DETAILS_TITLE", record.toString())));
            segments.add(new NoteSegment(note("S_EVENTS_TITLE", events.toString())));
            for (int idx = 0; idx < m_entity.getNotes().length; idx++) {
                segments.add(new NoteSegment(m_entity.getNotes()[idx]));
            }
            new Report(segments).print();
        }

        private JournalEntry note(String subjectKey, String text) {
            JournalEntry note = new JournalEntry();
            // The two report notes are made only for printing and are not added to the dog.
            note.setDate(new Date(true));
            note.setSubject(UIConstants.loadString(subjectKey));
            note.setText(text);
            return note;
        }
    };

    static String eventText(AnimalEvent event) {
        // Shared by the events list and the printed report, so both show the date, type,
        // description and the event's extra print data, separated by two spaces.
        return RanchCalculator.getDateString(event.getEventDate()) + "  " + event.getEventType() + "  " + event.getDescription()
            + "  " + event.getAdditionalPrintData();
    }

    /** Shows a note, an event or an ID record as one line of its list. */
    private static final DefaultListCellRenderer ROW_RENDERER = new DefaultListCellRenderer() {
        // One renderer serves the notes, events and ID-record lists. Anything that is neither an
        // event nor a note is cast to AnimalIDRecord, so the renderer must not be set on another
        // list.
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
            String text;
            if (value instanceof AnimalEvent) {
                text = eventText((AnimalEvent)value);
            } else if (value instanceof JournalEntry) {
                text = RanchCalculator.getDateString(((JournalEntry)value).getDate()) + "  " + ((JournalEntry)value).getSubject();
            } else {
                AnimalIDRecord record = (AnimalIDRecord)value;
                text = record.getIDType() + "  " + record.getIDNumber() + "  " + RanchCalculator.getDateString(record.getDate());
            }
            // Passing the text to the default renderer keeps its selection and focus colours.
            return super.getListCellRendererComponent(list, text, index, selected, focus);
        }
    };

    EditorAction m_addNoteAction = new EditorAction("S_ADD_NOTE") {
        void perform() {
            // isCancelled is read right after the dialog is built, and only an accepted note is
            // added.
            AddNoteDialog dialog = new AddNoteDialog();
            if (!dialog.isCancelled()) {
                // The new note goes last in a copy one place longer. With 2 notes the array has 3
                // places: the old notes fill indexes 0 and 1, and the new one goes to index 2.
                JournalEntry[] notes = new JournalEntry[m_entity.getNotes().length + 1];
                System.arraycopy(m_entity.getNotes(), 0, notes, 0, notes.length - 1);
                notes[notes.length - 1] = dialog.getNote();
                m_entity.setNotes(notes);
                listChanged();
            }
        }
    };

    EditorAction m_deleteNoteAction = new EditorAction("S_DELETE_NOTE") {
        void perform() {
            // Nothing happens with no note selected.
            if (m_notesList.getSelectedIndex() >= 0) {
                // The model, already filled from the dog, is edited and then copied back as the
                // dog's new notes array.
                m_notesModel.remove(m_notesList.getSelectedIndex());
                JournalEntry[] notes = new JournalEntry[m_notesModel.size()];
                m_notesModel.copyInto(notes);
                m_entity.setNotes(notes);
                listChanged();
            }
        }
    };

    /** Adds an event of the type chosen, through the editor the event names. */
    EditorAction m_addEventAction = new EditorAction("S_ADD_EVENT") {
        void perform() throws Exception {
            // Index 0 of the type choice is the AI event, as added in the constructor; any other
            // index gives an embryo transplant.
            AnimalEvent event = m_newEventType.getSelectedIndex() == 0 ? new AIAnimalEvent() : new EmbryoTransplantEvent();
            // A new event is inserted only when its editor is accepted, so a cancelled dialog adds
            // nothing.
            if (editEvent(event)) {
                m_entity.insertEvent(event);
                listChanged();
            }
        }
    };

    /** Edits a copy of the event chosen, through the editor the event names. */
    EditorAction m_editEventAction = new EditorAction("S_EDIT_EVENT") {
        void perform() throws Exception {
            AnimalEvent event = (AnimalEvent)m_eventsList.getSelectedValue();
            // A copy is edited, so a cancelled dialog leaves the dog's event untouched.
            AnimalEvent copy = event == null ? null : event.cloneAnimalEvent();
            if (copy != null && editEvent(copy)) {
                // On acceptance the original is replaced by the copy, through a delete followed by
                // an insert.
                m_entity.deleteEvent(event);
                m_entity.insertEvent(copy);
                listChanged();
            }
        }
    };

    EditorAction m_deleteEventAction = new EditorAction("S_DELETE_EVENT") {
        void perform() {
            AnimalEvent event = (AnimalEvent)m_eventsList.getSelectedValue();
            // Nothing happens with no event selected.
            if (event != null) {
                m_entity.deleteEvent(event);
                listChanged();
            }
        }
    };

    /** Shows the event's editor in a dialog; true when the user accepted and the event changed. */
    private boolean editEvent(AnimalEvent event) throws Exception {
        // The editor class is named by the event and must have a constructor taking an
        // AnimalEvent; a class that fails to load throws, and the calling action reports it.
        AnimalEventEditor editor = (AnimalEventEditor)Class.forName(event.getEditorClassName()).getConstructor(AnimalEvent.class).newInstance(event);
        if (JOptionPane.showConfirmDialog(this, editor, event.getEventType(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return false;
        }
        // Changes are written into the event only on OK.
        editor.saveEvent();
        return true;
    }

    /** Adds an ID record: a kind of id from the category's list (or a new one), a number and a date. */
    EditorAction m_addIDRecordAction = new EditorAction("S_ADD_ID_RECORD") {
        void perform() {
            // The choice offers the category's ID-type list and is editable, so a kind not in the
            // list can be typed.
            JComboBox type = new JComboBox(presentationDetails().getListData(CanineAnimalPresentationDetails.LIST_ID_TYPES));
            type.setEditable(true);
            JTextField number = new JTextField(15);
            DateEntryField date = new DateEntryField();
            JPanel fields = new JPanel(new GridLayout(0, 2, 5, 2));
            fields.add(new JLabel(UIConstants.loadString("S_ID_TYPE_LABEL")));
            fields.add(type);
            fields.add(new JLabel(UIConstants.loadString("S_ID_NUMBER_LABEL")));
            fields.add(number);
            fields.add(new JLabel(UIConstants.loadString("S_EVENT_DATE_LABEL")));
            fields.add(date);
            // Only OK adds a record; a null type becomes the empty string, and the number is
            // trimmed.
            if (JOptionPane.showConfirmDialog(CanineAnimalEditor.this, fields, UIConstants.loadString("S_ADD_ID_RECORD"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                // The model gets the record first and is then copied back as the dog's array, so
                // the new record goes last.
                m_idRecordsModel.addElement(new AnimalIDRecord(type.getSelectedItem() == null ? "" : type.getSelectedItem().toString(),
                    number.getText().trim(), date.getDate()));
                AnimalIDRecord[] records = new AnimalIDRecord[m_idRecordsModel.size()];
                m_idRecordsModel.copyInto(records);
                m_entity.setAnimalIDRecordData(records);
                listChanged();
            }
        }
    };

    EditorAction m_deleteIDRecordAction = new EditorAction("S_DELETE_ID_RECORD") {
        void perform() {
            // This follows the same pattern as the note deletion: edit the model, copy it back,
            // then redraw.
            if (m_idRecordsList.getSelectedIndex() >= 0) {
                m_idRecordsModel.remove(m_idRecordsList.getSelectedIndex());
                AnimalIDRecord[] records = new AnimalIDRecord[m_idRecordsModel.size()];
                m_idRecordsModel.copyInto(records);
                m_entity.setAnimalIDRecordData(records);
                listChanged();
            }
        }
    };

    /** A list of the dog changed: the fields are kept, the lists shown again. */
    private void listChanged() {
        // The flag is set directly rather than through changed, so a list edit counts whatever
        // m_loading holds. The fields are not reloaded, so their unsaved edits stay.
        m_isDirty = true;
        showLists();
    }

    /*********************************************************************************************
     * Fields
     *********************************************************************************************/

    JTextField m_idValue = new JTextField(12);
    JTextField m_nameValue = new JTextField(12);
    JTextField m_preTitlesValue = new JTextField(12);
    JTextField m_postTitlesValue = new JTextField(12);
    JTextField m_tattooValue = new JTextField(12);
    /**
     * Edits the dog's brisket tag, shown beside the S_BRISKET_TAG_LABEL label.
     */
    JTextField m_otherIdValue = new JTextField(12);
    JTextField m_trackingIdValue = new JTextField(12);
    JTextField m_countryValue = new JTextField(12);
    /** An empty entry, then the genders by code. */
    JComboBox m_genderValue = new JComboBox(new String[] { "", UIConstants.loadString("S_GENDER_0"),
        UIConstants.loadString("S_GENDER_1"), UIConstants.loadString("S_GENDER_2") });
    /**
     * Filled from the breed category in setEntity; its selection picks the purebred page.
     */
    JComboBox m_breedValue = new JComboBox();
    /** Editable: a colour of the category's list or any other. */
    JComboBox m_colorValue = new JComboBox();
    DateEntryField m_birthDateValue = new DateEntryField();
    JTextField m_birthWeightValue = new JTextField(12);
    JTextField m_litterSizeValue = new JTextField(12);
    /**
     * The sire, dam and surrogate dam choices are refilled on each load with the dogs of the
     * matching gender.
     */
    JComboBox m_sireValue = new JComboBox();
    JComboBox m_damValue = new JComboBox();
    JComboBox m_surrogateDamValue = new JComboBox();
    JComboBox m_breederValue = new JComboBox();
    JComboBox m_ownerValue = new JComboBox();
    /** The statuses by code. */
    JComboBox m_statusValue = new JComboBox(new String[] { UIConstants.loadString("S_STATUS_0"), UIConstants.loadString("S_STATUS_1"),
        UIConstants.loadString("S_STATUS_2"), UIConstants.loadString("S_STATUS_3") });
    DateEntryField m_statusDateValue = new DateEntryField();
    DateEntryField m_purchaseDateValue = new DateEntryField();
    JTextField m_purchasePriceValue = new JTextField(12);
    JTextField m_salePriceValue = new JTextField(12);
    JTextField m_testsValue = new JTextField(12);
    JTextField m_descriptionValue = new JTextField(12);
    /**
     * Read-only text for the current year, set by handleYearChanged.
     */
    JLabel m_ageValue = new JLabel();
    JCheckBox m_raisedValue = new JCheckBox(UIConstants.loadString("S_RAISED_LABEL"));
    JCheckBox m_purebredValue = new JCheckBox(UIConstants.loadString("S_PUREBRED_LABEL"));
    JCheckBox m_forSaleValue = new JCheckBox(UIConstants.loadString("S_FOR_SALE_LABEL"));
    JCheckBox m_markValue = new JCheckBox(UIConstants.loadString("S_MARK_LABEL"));
    JTabbedPane m_tabs = new JTabbedPane();
    /**
     * Holds the current purebred page, or nothing when there is none.
     */
    JPanel m_purebredHolder = new JPanel(new BorderLayout());
    /**
     * Null when no breed is chosen, the breed names no manager class, or its manager failed to
     * load.
     */
    PurebredEditorPage m_purebredPage = null;
    DefaultListModel m_notesModel = new DefaultListModel();
    /**
     * Each list shows its model, which showLists rebuilds from m_entity.
     */
    JList m_notesList = new JList(m_notesModel);
    JTextArea m_noteText = new JTextArea(6, 25);
    DefaultListModel m_eventsModel = new DefaultListModel();
    JList m_eventsList = new JList(m_eventsModel);
    /**
     * Holds the two event types the add action can make, in the order m_addEventAction expects.
     */
    JComboBox m_newEventType = new JComboBox();
    DefaultListModel m_idRecordsModel = new DefaultListModel();
    JList m_idRecordsList = new JList(m_idRecordsModel);
    DefaultListModel m_locationsModel = new DefaultListModel();
    JList m_locationsList = new JList(m_locationsModel);
    /**
     * The views to return to, held as ViewIdentifier values, with the last one pushed on top.
     */
    private Stack m_returnPaths = new Stack();
    /**
     * Null only until the constructor's newEntity runs; after that it is always the clone being
     * edited.
     */
    private CanineAnimal m_entity = null;
    /**
     * Set by field edits, list actions, setDirty and a refused save; cleared only by setEntity and
     * by choosing No in saveOrCancel.
     */
    private boolean m_isDirty = false;
    /** True while setEntity fills the fields, whose change events are then no edits. */
    private boolean m_loading = false;
}
