package com.renriRo.ranchManager.ui.canine.breedingPlanner;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.CanineAnimalPresentationDetails;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.FormatValue;
import com.renriRo.ranchManager.data.model.LabelFormat;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.canine.editor.CanineAnimalEditor;
import com.renriRo.ranchManager.ui.main.InbreedResultNode;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.reports.ComponentScalingSegment;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.utils.InbreedDetails;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Test pairings: a dam and, for each male of the category as her candidate sire, the inbreeding
 * coefficient of their pups and the closest ancestor the two share (RanchCalculator's check).
 * The pedigree of the pairing chosen in the table shows both parents' ancestors, labelled with
 * the pedigree label format, and the common ancestors with their part of the coefficient.
 */
public class BreedingPlannerPage extends JPanel {

    public BreedingPlannerPage(CanineAnimalPanel parent) {
        super(new BorderLayout());
        JPanel top = new JPanel(new BorderLayout());
        top.add(m_damHolder, BorderLayout.CENTER);
        top.add(new JButton(m_planAction), BorderLayout.EAST);
        // Choosing a row redraws the pedigree for that sire.
        m_candidates.getSelectionModel().addListSelectionListener(event -> showPedigree());
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_candidates), new JScrollPane(m_pedigree));
        split.setResizeWeight(0.5);
        add(top, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
        // With no default editor for Object, the table's cells cannot be edited.
        m_candidates.setDefaultEditor(Object.class, null);
    }

    /**
     * Offers the dams as they are now and clears the plan.
     */
    public void resetView() {
        // The dam choice is rebuilt so that dams added or changed since are offered.
        m_damHolder.removeAll();
        m_damChoice = CanineAnimalEditor.animalChoice(CanineAnimal.FEMALE, "-1");
        m_damHolder.add(m_damChoice, BorderLayout.CENTER);
        m_damHolder.revalidate();
        m_sires.clear();
        m_model.setRowCount(0);
        showPedigree();
    }

    /**
     * Lists every male as a candidate sire for the dam chosen.
     */
    public void plan() {
        m_model.setRowCount(0);
        m_sires.clear();
        String damId = CanineAnimalEditor.selectedId(m_damChoice);
        // With no dam chosen, the table stays empty.
        if (damId.equals("-1")) {
            return;
        }
        CanineAnimal dam = (CanineAnimal)category().loadEntity(damId);
        for (Enumeration ids = category().getEntityIds(); ids.hasMoreElements(); ) {
            CanineAnimal sire = (CanineAnimal)category().loadEntity((String)ids.nextElement());
            if (sire.getGender() == CanineAnimal.MALE) {
                InbreedDetails closest = RanchCalculator.checkForInbreeding(dam, sire);
                m_sires.add(sire);
                // Table row i belongs to m_sires element i; showPedigree relies on this.
                m_model.addRow(new Object[] { sire.getDisplayName(), PERCENT.format(getInbreedingCoefficient(sire, dam)),
                    closest == null ? "" : closest.sourceAnimal.getDisplayName() + " (" + closest.level + ")" });
            }
        }
        // m_dam is set before the first row is selected, because that selection draws the pedigree
        // with m_dam. Setting it later would pair the sire with the previous dam.
        m_dam = dam;
        if (m_sires.size() > 0) {
            m_candidates.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Wright's inbreeding coefficient of the pups of the pair: for each ancestor A the two lines
     * share, over each pair of paths to A that meet only in A, (1/2)^(n1+n2+1) (1+F of A), where
     * n counts the generations from the parent to A (0 when the parent is A). Pedigrees are
     * followed as far as the project's inbreeding level.
     */
    public static double getInbreedingCoefficient(AnimalType sire, AnimalType dam) {
        // A missing parent adds nothing.
        if (sire == null || dam == null) {
            return 0;
        }
        // Half siblings with one shared, non-inbred parent A each have the path [parent, A]:
        // (1/2)^(2+2-1) = 0.125. Full siblings share two such parents, giving 0.25.
        Hashtable sirePaths = paths(sire, new Vector(), new Hashtable());
        Hashtable damPaths = paths(dam, new Vector(), new Hashtable());
        double coefficient = 0;
        for (Enumeration ids = sirePaths.keys(); ids.hasMoreElements(); ) {
            coefficient += getContribution((String)ids.nextElement(), sirePaths, damPaths);
        }
        return coefficient;
    }

    /** The part of the coefficient that comes through the ancestor of the id. */
    private static double getContribution(String id, Hashtable sirePaths, Hashtable damPaths) {
        double contribution = 0;
        Vector fromSire = (Vector)sirePaths.get(id);
        Vector fromDam = (Vector)damPaths.get(id);
        // An ancestor found only in the sire's line has no paths from the dam and adds nothing.
        for (int idx = 0; fromDam != null && idx < fromSire.size(); idx++) {
            for (int idx2 = 0; idx2 < fromDam.size(); idx2++) {
                Vector first = (Vector)fromSire.get(idx);
                Vector second = (Vector)fromDam.get(idx2);
                Vector shared = new Vector(first);
                shared.retainAll(second);
                // Every path ends at the ancestor, so a single shared id means the two paths meet
                // only there.
                if (shared.size() == 1) {
                    AnimalType ancestor = (AnimalType)category().loadEntity(id);
                    // A path holds n+1 ids, so the sizes minus 1 give n1+n2+1.
                    contribution += Math.pow(0.5, first.size() + second.size() - 1)
                        * (1 + getInbreedingCoefficient(ancestor.getGenericSire(), ancestor.getGenericDam()));
                }
            }
        }
        return contribution;
    }

    /**
     * Adds to the paths by ancestor id each path (of ids) from the start of the path given to the
     * animal and on to its ancestors, as far as the inbreeding level.
     */
    private static Hashtable paths(AnimalType animal, Vector path, Hashtable paths) {
        // The parent is the path's first id, so paths hold at most the level's number of ids. A
        // level of 3 reaches the parent, grandparents and great-grandparents.
        if (animal == null || path.size() >= levels()) {
            return paths;
        }
        Vector extended = new Vector(path);
        extended.add(animal.getUniqueId());
        // An ancestor reached by several routes keeps each path, since every pair of paths is
        // counted.
        if (!paths.containsKey(animal.getUniqueId())) {
            paths.put(animal.getUniqueId(), new Vector());
        }
        ((Vector)paths.get(animal.getUniqueId())).add(extended);
        paths(animal.getGenericSire(), extended, paths);
        return paths(animal.getGenericDam(), extended, paths);
    }

    /**
     * The level is read on each call, so a change applies at the next plan.
     */
    private static int levels() {
        return ((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).getInbreedLevelMax();
    }

    /**
     * Shows the pedigree of the pairing chosen: the sire's and the dam's ancestors, and their
     * common ancestors as inbreeding result nodes.
     */
    private void showPedigree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(UIConstants.loadString("S_PEDIGREE_LABEL"));
        int row = m_candidates.getSelectedRow();
        if (row >= 0 && m_dam != null) {
            CanineAnimal sire = (CanineAnimal)m_sires.get(row);
            root.setUserObject(label(sire) + " x " + label(m_dam));
            root.add(pedigree(sire, 1));
            root.add(pedigree(m_dam, 1));
            Hashtable sirePaths = paths(sire, new Vector(), new Hashtable());
            Hashtable damPaths = paths(m_dam, new Vector(), new Hashtable());
            DefaultMutableTreeNode common = new DefaultMutableTreeNode(UIConstants.loadString("S_COMMON_ANCESTORS_LABEL"));
            for (Enumeration ids = sirePaths.keys(); ids.hasMoreElements(); ) {
                String id = (String)ids.nextElement();
                double contribution = getContribution(id, sirePaths, damPaths);
                // Only ancestors in both lines, with a pair of paths meeting only in them, are
                // listed.
                if (contribution > 0) {
                    InbreedResultNode node = new InbreedResultNode();
                    node.setUserObject(label((AnimalType)category().loadEntity(id)) + " " + PERCENT.format(contribution));
                    common.add(node);
                }
            }
            root.add(common);
        }
        m_pedigree.setModel(new DefaultTreeModel(root));
        // The row count grows as rows open, so the loop ends with the whole tree expanded.
        for (int idx = 0; idx < m_pedigree.getRowCount(); idx++) {
            m_pedigree.expandRow(idx);
        }
    }

    private static DefaultMutableTreeNode pedigree(AnimalType animal, int level) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(label(animal));
        // The parent is level 1, so the tree reaches as deep as the paths used for the
        // coefficient.
        if (level < levels()) {
            for (AnimalType parent : new AnimalType[] { animal.getGenericSire(), animal.getGenericDam() }) {
                if (parent != null) {
                    node.add(pedigree(parent, level + 1));
                }
            }
        }
        return node;
    }

    /** The animal's text in the pedigree label format. */
    private static String label(AnimalType animal) {
        LabelFormat format = ((CanineAnimalPresentationDetails)category().getEntityTypeManager().getPresentationDetails()).getPedigreeLabelFormat();
        // The format is set to this animal before its values are read.
        format.setEntity(animal);
        StringBuffer text = new StringBuffer();
        for (FormatValue value : format.getValues()) {
            text.append(value.getFormattedValue());
        }
        return text.toString();
    }

    private static DataCategory category() {
        return RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
    }

    public Vector getActions() {
        Vector actions = new Vector();
        actions.add(m_planAction);
        return actions;
    }

    public Vector getPrintActions() {
        Vector actions = new Vector();
        actions.add(m_printAction);
        return actions;
    }

    /**
     * The report of the plan: the dam, the candidates and the pedigree shown.
     */
    public Vector getReportSegments() {
        Vector segments = new Vector();
        // The dam's name follows the title once a plan has been made.
        segments.add(new HeaderSegment(UIConstants.loadString("S_BREEDING_PLANNER_SHORT_TIP") + (m_dam == null ? "" : " " + m_dam.getDisplayName())));
        segments.add(new ComponentScalingSegment(m_candidates.getTableHeader(), new Dimension(Report.PRINT_PORTRAIT)));
        segments.add(new ComponentScalingSegment(m_candidates, new Dimension(Report.PRINT_PORTRAIT)));
        segments.add(new ComponentScalingSegment(m_pedigree, new Dimension(Report.PRINT_PORTRAIT)));
        return segments;
    }

    public void cleanUI() {
        removeAll();
    }

    /** An action of the planner, listed by its name. */
    private abstract class PlannerAction extends AbstractAction {

        PlannerAction(String nameKey) {
            super(UIConstants.loadString(nameKey));
        }

        public String toString() {
            return getValue(NAME).toString();
        }

        public void actionPerformed(ActionEvent event) {
            try {
                perform();
            } catch (Throwable exc) {
                // Errors are logged and shown rather than thrown out of the Swing event.
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }

        abstract void perform();
    }

    private PlannerAction m_planAction = new PlannerAction("S_PLAN_PAIRINGS") {
        void perform() {
            plan();
        }
    };

    private PlannerAction m_printAction = new PlannerAction("S_PRINT_PAGE") {
        void perform() {
            new Report(getReportSegments()).print();
        }
    };

    /**
     * 0.125 shows as "12.5%", and 0.03125 as "3.12%" because two decimals are kept with half-even
     * rounding.
     */
    private static final DecimalFormat PERCENT = new DecimalFormat("0.##%");

    private JPanel m_damHolder = new JPanel(new BorderLayout());
    private JComboBox m_damChoice = new JComboBox();
    private CanineAnimal m_dam = null;
    private Vector m_sires = new Vector();
    private DefaultTableModel m_model = new DefaultTableModel(new Object[] { UIConstants.loadString("S_SIRE_LABEL"),
        UIConstants.loadString("S_INBREEDING_LABEL"), UIConstants.loadString("S_CLOSEST_COMMON_ANCESTOR_LABEL") }, 0);
    private JTable m_candidates = new JTable(m_model);
    private JTree m_pedigree = new JTree(new DefaultMutableTreeNode());
}
