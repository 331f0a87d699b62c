package com.renriRo.ranchManager.ui.canine;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.CanineAnimalPresentationDetails;
import com.renriRo.ranchManager.data.canine.CanineAnimalTypeManager;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.FieldFormatValue;
import com.renriRo.ranchManager.data.model.LabelFormat;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.TransactionEvent;
import com.renriRo.ranchManager.data.model.event.TransactionListener;
import com.renriRo.ranchManager.ui.canine.animalSales.CanineAnimalSalesPage;
import com.renriRo.ranchManager.ui.canine.animalSearch.CanineAnimalSearchPage;
import com.renriRo.ranchManager.ui.canine.breedingPlanner.BreedingPlannerPage;
import com.renriRo.ranchManager.ui.canine.calfCrop.CanineAnimalCalfCropPage;
import com.renriRo.ranchManager.ui.canine.editor.CanineAnimalEditor;
import com.renriRo.ranchManager.ui.canine.herdDam.CanineAnimalHerdDamPage;
import com.renriRo.ranchManager.ui.canine.herdSire.CanineAnimalHerdSirePage;
import com.renriRo.ranchManager.ui.canine.unmanagedAnimals.CanineAnimalUnmanagedPage;
import com.renriRo.ranchManager.ui.guides.LabelFormatDefinitionGuideBook;
import com.renriRo.ranchManager.ui.guides.LabelFormatDefinitionGuidePage;
import com.renriRo.ranchManager.ui.guides.ManageListDataGuideBook;
import com.renriRo.ranchManager.ui.guides.ManageListDataGuidePage;
import com.renriRo.ranchManager.ui.guides.reportBuilder.ReportBuilderGuideBook;
import com.renriRo.ranchManager.ui.guides.reportBuilder.ReportBuilderGuidePage;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.widgets.LineSeparator;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.SpringActionRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.SpringViewRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TextLabelButton;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionListener;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel that controls the Category view for the dogs category.
 */
public class CanineAnimalPanel extends CategoryPanel implements YearSelectionListener, TransactionListener {

    /**
     * Construct the panel.
     */
    public CanineAnimalPanel() {
        // The herd dams page is the initial view; initToolBar marks the herd dams action as
        // selected so the view button agrees with this.
        super();
        setLayout(new BorderLayout());
        m_canineEditorPanel = new CanineAnimalEditor();
        m_calfCropPage = new CanineAnimalCalfCropPage(this);
        m_herdSirePage = new CanineAnimalHerdSirePage(this);
        m_herdDamPage = new CanineAnimalHerdDamPage(this);
        m_salesPage = new CanineAnimalSalesPage(this);
        m_unmanagedPage = new CanineAnimalUnmanagedPage(this);
        m_searchPage = new CanineAnimalSearchPage(this);
        m_breedingPlannerPage = new BreedingPlannerPage(this);
        m_currentComponent = m_herdDamPage;
        add(m_currentComponent, BorderLayout.CENTER);
        
        // Registered here and removed in cleanUI, so a discarded panel stops getting year changes.
        RanchManagerApplication.getApplicationFrame().addYearSelectionListener(this);
        // The status bar starts with the herd dam page's inner status bar, since that page is
        // shown first.
        m_innerStatus = m_herdDamPage.getStatusBar();
        m_statusBar = new JPanel();
        m_statusBar.setLayout(new RanchManagerGridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.WEST;
        m_statusBar.add(m_innerStatus, gc);
        // initToolBar must run before setToolBarButtons, which adds buttons to m_toolBar and would
        // fail while it is still null.
        initToolBar();
        // Actions for the herd dam page: New and multi-animal entry first, then the page's own
        // actions, all kept in sorted order.
        SortedVector actions = new SortedVector();
        actions.addSortedElement(new NewAction());
        actions.addSortedElement(new MultiAnimalEntryAction());
        actions.addSortedElements(m_herdDamPage.getActions());
        Vector printActions = m_herdDamPage.getPrintActions();
        // Holds the page-specific buttons; they are added after the select view button and
        // separator that initToolBar put in m_toolBar.
        Vector toolBarButtons = new Vector(3, 2);
        SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                              actions);
        // The Actions button is only added when there is at least one action to list.
        if (actions.size() > 0) {
            toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
        }
        // The Print button is only added when the page offers print actions; they are sorted into
        // a pulldown.
        if (printActions.size() > 0) {
            if (printActions.size() == 0) {
                toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
            } else {
                SortedVector sortedPrintActions = new SortedVector();
                sortedPrintActions.addSortedElements(printActions);
                SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                      sortedPrintActions);
                toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
            }
        }
        setToolBarButtons(toolBarButtons);
        // Registered here and removed in cleanUI; commits, rollbacks and failures all refresh the
        // views.
        TransactionManager.addTransactionEventListener(this);

    }

    /**
     * Show the appropriate editor for the category.
     */
    @Override
    public void showEditor() {
        // The editor keeps its current return path and entity; only the shown page and tool bar
        // change.
        switchToCanineEditorPage();
    }
    
    /**
     * Show the appropriate editor for the category with the set return path.
     * 
     * @param returnPath The view to return to when editing complete.
     */
    @Override
    public void showEditor(ViewIdentifier returnPath) {
        switchToCanineEditorPage(returnPath);
    }
    
    /**
     * Unregister listeners from data model and clean up all editors.
     */
    @Override
    public void cleanUI() {
        // Both listeners must be removed first, so no event reaches a page after its own cleanUI
        // has run.
        RanchManagerApplication.getApplicationFrame().removeYearSelectionListener(this);
        TransactionManager.removeTransactionEventListener(this);
        m_canineEditorPanel.cleanUI();
        m_breedingPlannerPage.cleanUI();
        m_calfCropPage.cleanUI();
        // Extensions found in initToolBar are cleaned along with the built-in pages.
        for (int idx = 0; idx < m_extensions.size(); idx++) {
            ((CategoryExtension)m_extensions.get(idx)).cleanUI();
        }
        m_herdDamPage.cleanUI();
        m_herdSirePage.cleanUI();
        m_salesPage.cleanUI();
        m_searchPage.cleanUI();
        m_unmanagedPage.cleanUI();

        // Drops the current child page from this panel once every page has been cleaned.
        removeAll();
    }

    /**
     * Mark the calf crop, sire, dam, sales and unmanaged pages as dirty and update the page currently shown.
     */
    protected void updateViews() {
        try {
            // Every list page is marked dirty, but only the page currently shown is rebuilt here.
            // The search page and breeding planner are not marked.
            m_calfCropPage.setIsModelDirty(true);
            m_herdSirePage.setIsModelDirty(true);
            m_herdDamPage.setIsModelDirty(true);
            m_salesPage.setIsModelDirty(true);
            m_unmanagedPage.setIsModelDirty(true);
            // The current page is found by reference against each page field, so
            // m_currentComponent must be one of these objects.
            if (m_currentComponent == m_calfCropPage) {
                m_calfCropPage.updateModel();
            } else if (m_currentComponent == m_herdSirePage) {
                m_herdSirePage.updateModel();
            } else if (m_currentComponent == m_herdDamPage) {
                m_herdDamPage.updateModel();
            } else if (m_currentComponent == m_salesPage) {
                m_salesPage.updateModel();
            } else if (m_currentComponent == m_unmanagedPage) {
                m_unmanagedPage.updateModel();
            } else if (m_currentComponent == m_canineEditorPanel) {
                // The editor has no model to rebuild; it is only told the year changed.
                m_canineEditorPanel.handleYearChanged();
            } else {
                // Anything else shown is taken to be an extension; each one is compared by
                // reference, and at most one matches.
                for (int idx = 0; idx < m_extensions.size(); idx++) {
                    CategoryExtension extension = (CategoryExtension)m_extensions.get(idx);
                    if (m_currentComponent == extension) {
                        extension.updateModel();
                    }
                }
            }
        } catch (Throwable exc) {
            RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
        }
    }

    /**
     * Indicate that the year has changed, and we should refresh the list.
     * 
     * @param event The event containing the newly selected year.
     */
    @Override
    public void yearSelectionChanged(YearSelectionEvent event) {
        // A new year refreshes the shown page and marks the other list pages dirty.
        updateViews();
    }

    /**
     * Get the animal editor panel to embed into another window.
     * 
     * @param editorHolder The panel that will own the editor after it is returned.
     * @return The animal editor panel.
     */
    public CanineAnimalEditor getAnimalEditor(JPanel editorHolder) {
        // With a null holder, null is returned and any holder already stored is kept.
        if (editorHolder == null) {
            return null;
        }
        // The holder is stored so switching back to the editor inside this panel first empties the
        // holder. A Swing component can only have one parent.
        m_editorHolder = editorHolder;
        return m_canineEditorPanel;
    }

    /**
     * Come up with the appropriate view, given the return path.
     * 
     * @param returnPath The path to go back to later.
     */
    @Override
    public void showView(ViewIdentifier returnPath) {
        ((Action)m_actionHash.get(returnPath.m_viewId)).actionPerformed(null);
    }

    /**
     * Get the view to display in a window, given the view id.
     * 
     * @param viewID The id of the view to retrieve.
     * @return The view to display or null if not available.
     */
    @Override
    public JComponent getView(ViewIdentifier viewID) {
        // Maps a view id to its page component; VIEW_HERD_STEERS, VIEW_STOCKERS and any unknown id
        // give null. The editor is returned here even though it has no entry in m_actionHash.
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_CANINE_EDITOR)) {
            return m_canineEditorPanel;
        }
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_BREEDING_PLANNER)) {
            return m_breedingPlannerPage;
        }
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_CALF_CROP)) {
            return m_calfCropPage;
        }
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_HERD_DAMS)) {
            return m_herdDamPage;
        }
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_HERD_SIRES)) {
            return m_herdSirePage;
        }
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_SALES)) {
            return m_salesPage;
        }
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_SEARCH)) {
            return m_searchPage;
        }
        if (viewID.m_viewId.equals(CanineAnimalPanel.VIEW_UNMANAGED)) {
            return m_unmanagedPage;
        }
        return null;
    }

    /**
     * Switch the view to the animal editor panel.
     */
    public void switchToCanineEditorPage() {
        // Takes the editor back from any holder it was handed to through getAnimalEditor.
        if (m_editorHolder != null) {
            m_editorHolder.removeAll();
        }
        // Marks the editor as selected in the view button without running the editor action.
        m_selectViewButton.updateSelectedAction(m_editorAction);
        switchToPage(m_canineEditorPanel);
        // The editor tool bar always starts with New and multi-animal entry, then the editor's own
        // actions.
        SortedVector actions = new SortedVector();
        actions.addSortedElement(new NewAction());
        actions.addSortedElement(new MultiAnimalEntryAction());
        actions.addSortedElements(m_canineEditorPanel.getActions());
        Vector printActions = m_canineEditorPanel.getPrintActions();
        Vector toolBarButtons = new Vector(3, 2);
        SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                              actions);
        if (actions.size() > 0) {
            toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
        }
        if (printActions.size() > 0) {
            if (printActions.size() == 0) {
                toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
            } else {
                SortedVector sortedPrintActions = new SortedVector();
                sortedPrintActions.addSortedElements(printActions);
                SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                      sortedPrintActions);
                toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
            }
        }
        setToolBarButtons(toolBarButtons);
        // Called after the tool bar is rebuilt, so the editor resets with the new buttons already
        // in place.
        m_canineEditorPanel.resetEditor();
        // The editor has no inner status bar of its own, so an empty panel takes that spot.
        updateInnerStatusBar(new JPanel());
    }

    /**
     * Switch the view to the animal editor panel with the supplied return path.
     * 
     * @param returnPath The view to return to when editor exited.
     */
    public void switchToCanineEditorPage(ViewIdentifier returnPath) {
        if (m_editorHolder != null) {
            m_editorHolder.removeAll();
        }
        m_selectViewButton.updateSelectedAction(m_editorAction);
        // The return path is pushed before the page switch, so the editor knows where to go back
        // when it is exited.
        m_canineEditorPanel.pushReturnPath(returnPath);
        switchToPage(m_canineEditorPanel);
        SortedVector actions = new SortedVector();
        actions.addSortedElement(new NewAction());
        actions.addSortedElement(new MultiAnimalEntryAction());
        actions.addSortedElements(m_canineEditorPanel.getActions());
        Vector printActions = m_canineEditorPanel.getPrintActions();
        Vector toolBarButtons = new Vector(3, 2);
        SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                              actions);
        if (actions.size() > 0) {
            toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
        }
        if (printActions.size() > 0) {
            if (printActions.size() == 0) {
                toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
            } else {
                SortedVector sortedPrintActions = new SortedVector();
                sortedPrintActions.addSortedElements(printActions);
                SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                      sortedPrintActions);
                toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
            }
        }
        setToolBarButtons(toolBarButtons);
        m_canineEditorPanel.resetEditor();
        updateInnerStatusBar(new JPanel());
    }

    /**
     * Switch the view to the animal editor panel with the selected animal.
     * 
     * @param animal The animal to set the entity to.
     * @param returnPath The view to return to when editor exited.
     */
    public void switchToCanineEditorPage(CanineAnimal animal, ViewIdentifier returnPath) {
        // Same steps as the other editor switches, plus choosing which animal the editor shows.
        if (m_editorHolder != null) {
            m_editorHolder.removeAll();
        }
        m_selectViewButton.updateSelectedAction(m_editorAction);
        m_canineEditorPanel.pushReturnPath(returnPath);
        switchToPage(m_canineEditorPanel);
        SortedVector actions = new SortedVector();
        actions.addSortedElement(new NewAction());
        actions.addSortedElement(new MultiAnimalEntryAction());
        actions.addSortedElements(m_canineEditorPanel.getActions());
        Vector printActions = m_canineEditorPanel.getPrintActions();
        Vector toolBarButtons = new Vector(3, 2);
        SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                              actions);
        if (actions.size() > 0) {
            toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
        }
        if (printActions.size() > 0) {
            if (printActions.size() == 0) {
                toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
            } else {
                SortedVector sortedPrintActions = new SortedVector();
                sortedPrintActions.addSortedElements(printActions);
                SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                      sortedPrintActions);
                toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
            }
        }
        setToolBarButtons(toolBarButtons);
        // A unique id of "-1" marks an animal not yet stored. It is loaded as a new entity and set
        // dirty, so leaving the editor prompts to save it.
        if (animal.getUniqueId().equals("-1")) {
            m_canineEditorPanel.newEntity(animal);
            m_canineEditorPanel.setDirty();
            m_canineEditorPanel.resetEditor();
        } else if (!m_canineEditorPanel.getEntity().getUniqueId().equals(animal.getUniqueId())) {
            m_canineEditorPanel.setEntity(animal);
        }
        // resetEditor runs again on every path, so for a new animal it runs twice.
        m_canineEditorPanel.resetEditor();
        updateInnerStatusBar(new JPanel());
    }

    /**
     * Change the displayed child page of the category page.
     * 
     * @param component The new child page to display.
     */
    public void switchToPage(JComponent component) {
        // The old page is removed before the new one is added; the CENTER position of a
        // BorderLayout holds one component.
        remove(m_currentComponent);
        m_currentComponent = component;
        add(m_currentComponent, BorderLayout.CENTER);
        // The new page is validated before this panel, so its layout is current when the panel
        // lays it out.
        m_currentComponent.invalidate();
        m_currentComponent.validate();
        m_currentComponent.repaint();
        // This panel is revalidated and repainted so the swap shows without waiting for some other
        // layout pass.
        invalidate();
        validate();
        repaint();
    }

    /**
     * See if the data being displayed needs to be saved and ask the user if the changes should be saved.
     * 
     * @param forceSave Indicate that no matter what the user has selected, make sure the data is saved.
     * @return True if navigation may continue, otherwise false.
     */
    public boolean saveOrCancel(boolean forceSave) {
        // Only the editor holds unsaved data; a false result means the user chose to stay, and
        // navigation must stop.
        return m_canineEditorPanel.saveOrCancel(forceSave);
    }

    /**
     * Get the tool bar for this category page.
     * 
     * @return The tool bar for this category page.
     */
    public Vector getToolBar() {
        // initToolBar is also run by the constructor, so this only matters if m_toolBar is still
        // null.
        if (m_toolBar == null) {
            initToolBar();
        }
        return m_toolBar;
    }

    /**
     * Method to retrieve the list of actions that match the sub navigation bar views, for adding to a menu or other UI 
     * listing of the actions.
     * 
     * @return The list of page actions for the view.
     */
    public Vector getSubNavActions() {
        // The same sorted vector given to the select view button, so callers must not change it.
        return m_viewActions;
    }

    /**
     * Get the vector of actions to be placed in the options pulldown for this category.
     * 
     * @return The vector of actions that handle the category options.
     */
    public Vector getOptionActions() {
        // Option actions are not sorted: the pedigree label action comes first, then each page's
        // options, and manage lists comes last.
        Vector actions = new Vector(5, 3);
        actions.add(new CustomizePedigreeLabelAction());
        actions.addAll(m_calfCropPage.getOptionActions());
        actions.addAll(m_herdDamPage.getOptionActions());
        actions.addAll(m_herdSirePage.getOptionActions());
        actions.addAll(m_searchPage.getOptionActions());
        actions.add(new ManageListsAction());
        return actions;
    }

    /**
     * Initialize the tool bar for the page.
     */
    protected void initToolBar() {
        // The guard makes the view actions, m_actionHash and extension list get built only once,
        // even if this is called again.
        if (m_toolBar == null) {
            m_toolBar = new Vector(5, 3);
            // One view button is shared by every view action, and each action marks itself
            // selected in it.
            SpringViewRolloverToolBarButton selectViewButton = new SpringViewRolloverToolBarButton();
            SortedVector actions = new SortedVector();
            // Every page action is stored under its view id so showView can run it by id. The
            // editor action is not stored.
            m_actionHash.put(CanineAnimalPanel.VIEW_CALF_CROP, new CalfCropAction(selectViewButton));
            actions.addSortedElement((Action)m_actionHash.get(CanineAnimalPanel.VIEW_CALF_CROP));
            HerdDamsAction herdDamsAction = new HerdDamsAction(selectViewButton);
            m_actionHash.put(CanineAnimalPanel.VIEW_HERD_DAMS, herdDamsAction);
            actions.addSortedElement(herdDamsAction);
            m_actionHash.put(CanineAnimalPanel.VIEW_HERD_SIRES, new HerdSiresAction(selectViewButton));
            actions.addSortedElement((Action)m_actionHash.get(CanineAnimalPanel.VIEW_HERD_SIRES));
            m_actionHash.put(CanineAnimalPanel.VIEW_SALES, new AnimalSalesAction(selectViewButton));
            actions.addSortedElement((Action)m_actionHash.get(CanineAnimalPanel.VIEW_SALES));
            m_actionHash.put(CanineAnimalPanel.VIEW_UNMANAGED, new UnManagedAnimalsAction(selectViewButton));
            actions.addSortedElement((Action)m_actionHash.get(CanineAnimalPanel.VIEW_UNMANAGED));
            m_actionHash.put(CanineAnimalPanel.VIEW_SEARCH, new AnimalSearchAction(selectViewButton));
            actions.addSortedElement((Action)m_actionHash.get(CanineAnimalPanel.VIEW_SEARCH));
            m_actionHash.put(CanineAnimalPanel.VIEW_BREEDING_PLANNER, new BreedingPlannerAction(selectViewButton));
            actions.addSortedElement((Action)m_actionHash.get(CanineAnimalPanel.VIEW_BREEDING_PLANNER));
    
    
            // Every data category may add extensions to this category; each one gets a view action
            // and is kept for cleanUI and updateViews.
            Enumeration categories = RanchManagerDataModel.getInstance().retrieveDataCategories();
            while (categories.hasMoreElements()) {
                DataCategory currentCategory = (DataCategory)categories.nextElement();
                // The "CanineAnimalCategory" key is the same name used to look up this category's
                // type manager in the option actions.
                CategoryExtension[] extensions = currentCategory.getEntityTypeManager().getCategoryExtensions("CanineAnimalCategory");
                for (int idx = 0; idx < extensions.length; idx++) {
                    actions.addSortedElement(new CategoryExtensionAction(extensions[idx], selectViewButton));
                    m_extensions.add(extensions[idx]);
                }
            }
    
            // m_selectViewButton and m_editorAction are only set here, so the editor switches and
            // the save prompts depend on initToolBar having run.
            m_selectViewButton = selectViewButton;
            m_editorAction = new HerdEditorAction(selectViewButton);
            actions.addSortedElement(m_editorAction);
            // The view button gets the full sorted list, including extensions and the editor
            // action.
            selectViewButton.setActions(0, actions);
            m_viewActions = actions;
            // Herd dams is marked selected to match the page the constructor shows first.
            selectViewButton.updateSelectedAction(herdDamsAction);
            m_toolBar.add(new TextLabelButton(UIMainConstants.loadString("S_SELECT_VIEW"), selectViewButton));
            // The select view button and the separator stay for good; setToolBarButtons only
            // removes buttons it added itself.
            m_toolBar.add(new TextLabelButton(" ", new LineSeparator()));
        }
    }
    
    /**
     * Update the inner status bar panel for the category.
     * 
     * @param panel The new panel to place into the inner status bar spot.
     */
    protected void updateInnerStatusBar(JPanel panel) {
        // Adding the same panel again is skipped, so the remove and re-add below never run for no
        // change.
        if (panel == m_innerStatus) {
            return;
        }
        m_statusBar.remove(m_innerStatus);
        // Same constraints as the constructor uses, so each inner panel fills the whole status
        // bar.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.WEST;
        m_innerStatus = panel;
        m_statusBar.add(m_innerStatus, gc);
        // The whole frame is revalidated because the status bar sits outside this panel.
        RanchManagerApplication.getApplicationFrame().invalidate();
        RanchManagerApplication.getApplicationFrame().validate();
        RanchManagerApplication.getApplicationFrame().repaint();
    }

    /**
     * Get the status bar for the category and page.
     * 
     * @return The status bar for the page.
     */
    public JPanel getStatusBar() {
        return m_statusBar;
    }

    /**
     * Set the vector of buttons to include in the application toolbar.
     * 
     * @param buttons The list of buttons to include in the toolbar.
     */
    public void setToolBarButtons(Vector buttons) {
        int idx;
    
        // Only buttons added by earlier calls are removed, so the select view button and separator
        // from initToolBar stay.
        for (idx = 0; idx < m_pageToolBarButtons.size(); idx++) {
            m_toolBar.remove((JComponent)m_pageToolBarButtons.get(idx));
        }
        m_pageToolBarButtons.removeAllElements();
        // A null vector just clears the page buttons.
        if (buttons != null) {
            for (idx = 0; idx < buttons.size(); idx++) {
                m_toolBar.add((JComponent)buttons.get(idx));
                m_pageToolBarButtons.add(buttons.get(idx));
            }
        }
        // The frame rebuilds its tool bar from the vector, so changes to m_toolBar only show after
        // this call.
        RanchManagerApplication.getApplicationFrame().resetToolBar();
        RanchManagerApplication.getApplicationFrame().invalidate();
        RanchManagerApplication.getApplicationFrame().validate();
        RanchManagerApplication.getApplicationFrame().repaint();
    }

    /**
     * Handle a commit of data to the backend managers.
     */
    @Override
    public void transactionCommitted(TransactionEvent event) {
        // Views are refreshed first, then the editor reloads its entity so it shows the stored
        // data.
        updateViews();
        m_canineEditorPanel.reloadEntity();
    }

    /**
     * Handle a rollback of data to the backend managers.
     */
    @Override
    public void transactionRolledBack(TransactionEvent event) {
        // A rollback is treated like a commit: views rebuild and the editor reloads, dropping
        // values that were not saved.
        updateViews();
        m_canineEditorPanel.reloadEntity();
    }

    /**
     * Handle a failed commit of data to the backend managers.
     */
    @Override
    public void transactionFailed(TransactionEvent event) {
        // A failed commit also reloads the editor, so its unsaved field values are replaced by
        // what is stored.
        updateViews();
        m_canineEditorPanel.reloadEntity();
    }

    /**
     * Class to handle the actions for the New animal button.
     */
    public class NewAction extends AbstractAction {
        /**
         * Construct the action.
         */
        public NewAction() {
            // The short tip is the action name, which toString returns for sorting and menus.
            super(UIConstants.loadString("S_NEW_ANIMAL_SHORT_TIP"),
                  UIMainConstants.loadImage("I_NEW"));
            putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_NEW_ANIMAL_TIP"));
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            // Sorted vectors and text views list actions by this name. The NAME value must not be
            // null.
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking the new button.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                // Unlike the page actions, this prompts even when the event is null. If the user
                // stays, the editor action is marked selected again.
                if (!m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                // The wait cursor is turned off on both the normal path and the error path.
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                switchToCanineEditorPage();
                // newEntity runs after the editor switch, because the switch resets the editor.
                m_canineEditorPanel.newEntity();
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }

    }

    /**
     * Class to handle the actions for the animal editor view.
     */
    public class HerdEditorAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public HerdEditorAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_EDIT_ANIMAL_SHORT_TIP"), UIConstants.loadImage("I_EDIT_ANIMAL"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking the editor option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // No save prompt here, because this action stays inside the editor.
                switchToPage(m_canineEditorPanel);
                updateInnerStatusBar(new JPanel());
                SortedVector actions = new SortedVector();
                actions.addSortedElement(new NewAction());
                actions.addSortedElement(new MultiAnimalEntryAction());
                actions.addSortedElements(m_canineEditorPanel.getActions());
                Vector printActions = m_canineEditorPanel.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                // The view button is updated last, only after the switch has worked.
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the category extension button.
     */
    public class CategoryExtensionAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param extension The extension this action belongs to.
         * @param button The button to switch view icons on depending on the action selected.
         */
        public CategoryExtensionAction(CategoryExtension extension, SpringViewRolloverToolBarButton button) {
            // The name is set after construction from the extension's title; the empty string
            // passed here is replaced.
            super("", extension.getIcon());
            putValue(Action.NAME, extension.getTitle());
            m_extension = extension;
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking the extension option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                // Leaving the editor for an extension always prompts, even when the event is null.
                if (!m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // The extension rebuilds its model before it is shown, since updateViews only
                // refreshes it while it is the current page.
                m_extension.updateModel();
                updateInnerStatusBar(m_extension.getStatusBar());
                switchToPage(m_extension);
                SortedVector actions = new SortedVector();
                // Extension views do not get the New and multi-animal entry actions.
                actions.addSortedElements(m_extension.getActions());
                Vector printActions = m_extension.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The category extension this action is bound to.
         */
        protected CategoryExtension m_extension = null;
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the animal search page.
     */
    public class AnimalSearchAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public AnimalSearchAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_ANIMAL_SEARCH_SHORT_TIP"), UIConstants.loadImage("I_SEARCH"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking the Animal search option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                // A null event means the call came from showView; the save prompt is skipped then.
                if (event != null && !m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // The search page is shown without updateModel; updateViews never marks it dirty.
                switchToPage(m_searchPage);
                updateInnerStatusBar(m_searchPage.getStatusBar());
                SortedVector actions = new SortedVector();
                actions.addSortedElements(m_searchPage.getActions());
                Vector printActions = m_searchPage.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the unmanaged animals page.
     */
    public class UnManagedAnimalsAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public UnManagedAnimalsAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_UNMANAGED_ANIMALS_SHORT_TIP"), UIConstants.loadImage("I_UNMANAGED_ANIMALS"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking the unmanaged animal option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                if (event != null && !m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // The model is rebuilt before switching, so dirty data from updateViews is
                // refreshed when the page is shown.
                m_unmanagedPage.updateModel();
                updateInnerStatusBar(m_unmanagedPage.getStatusBar());
                switchToPage(m_unmanagedPage);
                SortedVector actions = new SortedVector();
                actions.addSortedElement(new NewAction());
                actions.addSortedElement(new MultiAnimalEntryAction());
                actions.addSortedElements(m_unmanagedPage.getActions());
                Vector printActions = m_unmanagedPage.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the dog sales panel.
     */
    public class AnimalSalesAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public AnimalSalesAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_ANIMAL_SALES_SHORT_TIP"), UIConstants.loadImage("I_ANIMAL_SALES"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking on the dog sales option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                if (event != null && !m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // Rebuilt before display, since updateViews only refreshed this page if it was
                // already showing.
                m_salesPage.updateModel();
                switchToPage(m_salesPage);
                updateInnerStatusBar(m_salesPage.getStatusBar());
                SortedVector actions = new SortedVector();
                actions.addSortedElement(new NewAction());
                actions.addSortedElement(new MultiAnimalEntryAction());
                actions.addSortedElements(m_salesPage.getActions());
                Vector printActions = m_salesPage.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the herd dams panel.
     */
    public class HerdDamsAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public HerdDamsAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_HERD_DAMS_SHORT_TIP"), UIConstants.loadImage("I_HERD_DAMS"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking the herd dams option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                if (event != null && !m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // The model is rebuilt and laid out before the switch, so the page is shown with
                // its new rows.
                m_herdDamPage.updateModel();
                m_herdDamPage.doLayout();
                switchToPage(m_herdDamPage);
                updateInnerStatusBar(m_herdDamPage.getStatusBar());
                SortedVector actions = new SortedVector();
                actions.addSortedElement(new NewAction());
                actions.addSortedElement(new MultiAnimalEntryAction());
                actions.addSortedElements(m_herdDamPage.getActions());
                Vector printActions = m_herdDamPage.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the herd sires panel.
     */
    public class HerdSiresAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public HerdSiresAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_HERD_SIRES_SHORT_TIP"), UIConstants.loadImage("I_HERD_SIRES"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking the herd sires option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                if (event != null && !m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // Rebuilt before display, since updateViews only refreshed this page if it was
                // already showing.
                m_herdSirePage.updateModel();
                switchToPage(m_herdSirePage);
                updateInnerStatusBar(m_herdSirePage.getStatusBar());
                SortedVector actions = new SortedVector();
                actions.addSortedElement(new NewAction());
                actions.addSortedElement(new MultiAnimalEntryAction());
                actions.addSortedElements(m_herdSirePage.getActions());
                Vector printActions = m_herdSirePage.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the calf crop panel.
     */
    public class CalfCropAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public CalfCropAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_CALF_CROP_SHORT_TIP"), UIConstants.loadImage("I_CALF_CROP"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking on the calf crop option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                if (event != null && !m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // Rebuilt before display, since updateViews only refreshed this page if it was
                // already showing.
                m_calfCropPage.updateModel();
                switchToPage(m_calfCropPage);
                updateInnerStatusBar(m_calfCropPage.getStatusBar());
                SortedVector actions = new SortedVector();
                actions.addSortedElement(new NewAction());
                actions.addSortedElement(new MultiAnimalEntryAction());
                actions.addSortedElements(m_calfCropPage.getActions());
                Vector printActions = m_calfCropPage.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the breeding planner panel.
     */
    public class BreedingPlannerAction extends AbstractAction {

        /**
         * Construct the action object.
         * 
         * @param button The button to switch view icons on depending on the action selected.
         */
        public BreedingPlannerAction(SpringViewRolloverToolBarButton button) {
            super(UIConstants.loadString("S_BREEDING_PLANNER_SHORT_TIP"), UIConstants.loadImage("I_BREED_PLANNER"));
            m_button = button;
        }

        /**
         * Retrieve the string representation of the action.
         * 
         * @return The name of the action to use in a tool bar or other text view.
         */
        @Override
        public String toString() {
            return getValue(NAME).toString();
        }

        /**
         * Handle the user clicking on the breeding planner option.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                if (event != null && !m_canineEditorPanel.saveOrCancel(false)) {
                    m_selectViewButton.updateSelectedAction(m_editorAction);
                    return;
                }
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // The planner is reset instead of rebuilt; updateViews never marks it dirty.
                m_breedingPlannerPage.resetView();
                switchToPage(m_breedingPlannerPage);
                // The planner has no inner status bar, so an empty panel takes that spot.
                updateInnerStatusBar(new JPanel());
                SortedVector actions = new SortedVector();
                // The planner gets only its own actions, without New and multi-animal entry.
                actions.addSortedElements(m_breedingPlannerPage.getActions());
                Vector printActions = m_breedingPlannerPage.getPrintActions();
                Vector toolBarButtons = new Vector(3, 2);
                SpringActionRolloverToolBarButton toolsButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
                                                                                                      actions);
                if (actions.size() > 0) {
                    toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), toolsButton));
                }
                if (printActions.size() > 0) {
                    if (printActions.size() == 0) {
                        toolBarButtons.add(new RolloverToolBarButton((Action)printActions.get(0)));
                    } else {
                        SortedVector sortedPrintActions = new SortedVector();
                        sortedPrintActions.addSortedElements(printActions);
                        SpringActionRolloverToolBarButton printButton = new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
                                                                                                              sortedPrintActions);
                        toolBarButtons.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"), printButton));
                    }
                }
                setToolBarButtons(toolBarButtons);
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                m_button.updateSelectedAction(this);
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
        
        /**
         * The tool bar button for switching icons (the spring button).
         */
        protected SpringViewRolloverToolBarButton m_button = null;

    }

    /**
     * Class to handle the actions for the managing list data page.
     */
    public class ManageListsAction extends AbstractAction {

        /**
         * Construct the action.
         */
        public ManageListsAction() {
            super(UIMainConstants.loadString("S_MANAGE_LIST_DATA_TITLE"), null);
        }

        /**
         * Handle the user clicking the action.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                // Assumes the category is registered under this name and its type manager and
                // presentation details are the canine types; otherwise the casts fail and the
                // error dialog is shown.
                DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
                CanineAnimalTypeManager typeManager = (CanineAnimalTypeManager)category.getEntityTypeManager();
                CanineAnimalPresentationDetails presDetails = (CanineAnimalPresentationDetails)typeManager.getPresentationDetails();
                ManageListDataGuideBook guide = new ManageListDataGuideBook(RanchManagerApplication.getApplicationFrame());
                // The guide edits a copy of the list data. Changes reach the presentation details
                // only through updateListData below.
                ManageListDataGuidePage page = new ManageListDataGuidePage(guide, presDetails.getListDataCopy());
                guide.addPage(page);
                guide.show();
                Hashtable listData = page.getData();
                Enumeration<String> keys = listData.keys();
                String key;
                // Each list the page returns replaces the stored list under the same key; keys it
                // does not return are left as they were.
                while (keys.hasMoreElements()) {
                    key = keys.nextElement();
                    presDetails.updateListData(key, (SortedVector)listData.get(key));
                }
                // The frame is revalidated so views that show list values pick up the new lists.
                RanchManagerApplication.getApplicationFrame().invalidate();
                RanchManagerApplication.getApplicationFrame().validate();
                RanchManagerApplication.getApplicationFrame().repaint();
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
            } catch (Throwable exc) {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }

    }

    /**
     * Class to handle the customize animal details report action.
     */
    public class CustomizeAnimalDetailsReportAction extends AbstractAction {

        /**
         * Construct the action.
         */
        public CustomizeAnimalDetailsReportAction() {
            super(UIConstants.loadString("S_CUSTOMIZE_ANIMAL_DETAILS_REPORT"));
        }

        /**
         * Handle the user clicking the Customize animal details report action.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                ReportBuilderGuideBook reportBuilderGuide = new ReportBuilderGuideBook(RanchManagerApplication.getApplicationFrame());
                // The guide page starts with a null template.
                ReportBuilderGuidePage reportBuilderGuidePage = new ReportBuilderGuidePage(reportBuilderGuide, null);
                reportBuilderGuide.addPage(reportBuilderGuidePage);
                reportBuilderGuide.show();
                // The template is only read when the guide was not cancelled.
                if (!reportBuilderGuide.isCancelled()) {
                    reportBuilderGuidePage.getReportTemplate();
                }
            } catch (Throwable exc) {
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }

    }

    /**
     * Class to handle the customize pedigree label action.
     */
    public class CustomizePedigreeLabelAction extends AbstractAction {

        /**
         * Construct the action.
         */
        public CustomizePedigreeLabelAction() {
            super(UIConstants.loadString("S_CUSTOMIZE_PEDIGREE_LABEL_FORMAT"));
        }

        /**
         * Handle the user clicking the Customize pedigree label action.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                EntityTypeManager typeManager = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").getEntityTypeManager();
                LabelFormat currentFormat = ((CanineAnimalPresentationDetails)typeManager.getPresentationDetails()).getPedigreeLabelFormat();
                // The reset format holds one value, the display id label at position 0; the guide
                // can offer it as the default.
                LabelFormat resetFormat = new LabelFormat();
                FieldFormatValue displayValue = new FieldFormatValue(resetFormat, 
                                                                     0, 
                                                                     UIConstants.loadString("S_DISPLAY_ID_LABEL"));
                resetFormat.appendValue(displayValue);
                LabelFormatDefinitionGuideBook labelFormatDefinitionGuide = new LabelFormatDefinitionGuideBook(RanchManagerApplication.getApplicationFrame());
                LabelFormatDefinitionGuidePage labelFormatDefinitionGuidePage = 
                    new LabelFormatDefinitionGuidePage(labelFormatDefinitionGuide,
                                                       currentFormat, 
                                                       resetFormat, 
                                                       typeManager.getAvailableAttributes());
                labelFormatDefinitionGuide.addPage(labelFormatDefinitionGuidePage);
                labelFormatDefinitionGuide.show();
                // A cancelled guide leaves the stored pedigree format unchanged.
                if (!labelFormatDefinitionGuide.isCancelled()) {
                    LabelFormat labelFormat = labelFormatDefinitionGuidePage.getLabelFormat();
                    ((CanineAnimalPresentationDetails)typeManager.getPresentationDetails()).setPedigreeLabelFormat(labelFormat);
                }
            } catch (Throwable exc) {
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }

    }

    /**
     * These ids are the keys for m_actionHash and getView. VIEW_HERD_STEERS and VIEW_STOCKERS have
     * no page in this class.
     */
    public static final String VIEW_CANINE_EDITOR = "VIEW_CANINE_EDITOR";
    public static final String VIEW_CALF_CROP = "VIEW_CALF_CROP";
    public static final String VIEW_HERD_SIRES = "VIEW_HERD_SIRES";
    public static final String VIEW_HERD_DAMS = "VIEW_HERD_DAMS";
    public static final String VIEW_HERD_STEERS = "VIEW_HERD_STEERS";
    public static final String VIEW_STOCKERS = "VIEW_STOCKERS";
    public static final String VIEW_SALES = "VIEW_SALES";
    public static final String VIEW_UNMANAGED = "VIEW_UNMANAGED";
    public static final String VIEW_SEARCH = "VIEW_SEARCH";
    public static final String VIEW_BREEDING_PLANNER = "VIEW_BREEDING_PLANNER";

    /**
     * The animal editor panel for adding new records and modifying existing entries.
     */
    private CanineAnimalEditor m_canineEditorPanel = null;

    /**
     * The calf crop panel to deal with yearly calf crop information.
     */
    private CanineAnimalCalfCropPage m_calfCropPage = null;

    /**
     * The herd sires panel to deal with all active sires information.
     */
    private CanineAnimalHerdSirePage m_herdSirePage = null;

    /**
     * The herd dams panel to deal with all active dams information.
     */
    private CanineAnimalHerdDamPage m_herdDamPage = null;

    /**
     * The sales panel to deal with the sales animal entry block.
     */
    private CanineAnimalSalesPage m_salesPage = null;

    /**
     * The panel to deal with animals that are not part of the regular dam or sire herd.
     */
    private CanineAnimalUnmanagedPage m_unmanagedPage = null;

    /**
     * The searching and batch updating panel.
     */
    private CanineAnimalSearchPage m_searchPage = null;

    /**
     * The breeding planner panel.
     */
    private BreedingPlannerPage m_breedingPlannerPage = null;
    
    /**
     * The component currently being displayed in this panel.
     */
    private JComponent m_currentComponent = null;

    /**
     * The tool bar for this category page.
     */
    private Vector m_toolBar = null;

    /**
     * The vector containing a copy of the buttons that currently exist in the tool bar that belong to this category.
     */
    private Vector m_pageToolBarButtons = new Vector(5, 3);

    /**
     * The editor selection action, reselected when the user declines to leave the editor.
     */
    private HerdEditorAction m_editorAction = null;

    /**
     * The select view button in the toolbar for the category.
     */
    private SpringViewRolloverToolBarButton m_selectViewButton = null;

    /**
     * The status bar for the category, holding the inner status bar of the current page.
     */
    private JPanel m_statusBar = null;

    /**
     * The inner status bar of the current page, placed inside m_statusBar.
     */
    private JPanel m_innerStatus = null;

    /**
     * The list of extensions associated with the dogs category.
     */
    private Vector m_extensions = new Vector(2, 2);

    /**
     * The list of actions associated with the sub navigation buttons at the top of the category.
     */
    private Vector m_viewActions = new Vector(5, 2);
    
    /**
     * The hash object to hold the page actions for return path.
     */
    private Hashtable m_actionHash = new Hashtable();

    /**
     * The panel the editor has been handed to for embedding.
     */
    private JPanel m_editorHolder = null;
}
