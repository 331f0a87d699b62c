/*
 * Describes camelid animals to the ranch data model: the table columns an animal can show, the
 * checks run before an animal is updated, added or removed, and the follow-up edits made after
 * each change. After an add, update or delete, the post-hooks edit the animal's dam and surrogate
 * dam, adding or removing the birth and drafted events that name the calf, and save them through
 * CamelidAnimalCategory with change history suppressed. Two static maps are shared by every
 * instance. One is an offspring index from parent ID to child IDs, built lazily by
 * getOffspringIndex and patched by the hooks only once it exists. The other caches estimated birth
 * dates, set two years before the earliest dated child, for animals with no recorded birth year.
 */
package com.renriRo.ranchManager.data.camelid;

import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMSynchManager;
import com.renriRo.ranchManager.ui.camelid.UIConstants;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance holds only its own presentation details; the offspring index and the estimate
 * cache are static, so every instance reads and changes the same data.
 */
public class CamelidAnimalTypeManager implements EntityTypeManager {

    /**
     * Empties the two static maps whenever a manager is constructed. The offspring index is
     * cleared only when it has been built, so it stays allocated and the post-hooks below keep
     * recording parent links in it from this point on.
     */
    public CamelidAnimalTypeManager () {
	if (m_offspringIndex != null) {
	    m_offspringIndex.clear();
	}

	if (m_unknownBirthDateIndex != null) {
	    m_unknownBirthDateIndex.clear();
	}
    }

    /**
     * Retrieves a string identifying the type of Entity associated with this
     * Entity manager.  The string will be used as the XML tag when serializing
     * the Entity.
     * @return A string identifying the Entity.
     */
    @Override
    public String getEntityXMLTag () {
	// A constant tag, so every camelid animal serializes under the same element name whichever
	// instance writes it.
	return "CamelidAnimal";
    }
    /**
     * @return A list of SortedElement objects identifying the entity attributes
     * that are available to select from.  These attributes can then be displayed
     * as columns in a table view.
     */
    @Override
    public SortedVector getAvailableAttributes () {
	// Builds one TableColumnInfo per column ID, and each ID from 0 to 48 appears exactly once.
	// Each entry takes its header from getAttributeName and its type from getAttributeType, so a
	// new column needs a case in both switches as well as a block here. The columnInfo variable is
	// reassigned in every block, so each block must create a fresh object before setting its
	// fields.
	int CID;

	TableColumnInfo columnInfo;
	SortedVector returnValue = new SortedVector();

	// Every column uses 0 for minimum and column size except Notes (19), which fixes its minimum,
	// column and print sizes at 110.
	CID = 15;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.BirthDate");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Column 48, like 38 and 41 to 47, registers an empty help ID; all other columns name a
	// camelid.tables.csh.column entry.
	CID = 48;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	// Field length 7 is given to columns 16, 21, 23 to 27, 31, 41 to 44, 46, 47 and 48, and 5 to
	// column 38; all other columns use 0.
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 17;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.BirthEase");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 16;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.BirthWeight");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Fill is set true only for IDs 0, 1, 10, 11, 12, 13, 30, 36 and 45. Each of these uses print
	// size -1, as do 28 and 39, which do not fill; all remaining columns except Notes use -2.
	CID = 13;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Breed");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	CID = 18;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Color");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Column 8 is one of the seven columns (1 to 8 apart from the ones with their own help) that
	// share getAttributeType's value with unknown IDs.
	CID = 8;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Country");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 11;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Dam");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	CID = 37;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.DamsAge");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Column 0 carries the ID label but its help entry is DisplayName; it shares its type code
	// with the parent columns 10, 11 and 12.
	CID = 0;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.DisplayName");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	CID = 25;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.FirstADG");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 24;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.FirstADJWeight");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 21;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.FirstWeight");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 20;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.FirstWeightDate");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Gender and Horns are separate columns with different type codes (7 and 0), even though
	// validateEntity limits both to the values 0, 1 and 2.
	CID = 9;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Gender");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 14;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Horns");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	CID = 29;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.LetterYear");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 3;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.MetalTag");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 1;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Name");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	// Notes sets its print size before its help ID, unlike the other blocks, and is the only
	// column given explicit non-zero sizes.
	CID = 19;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(110);
	columnInfo.setColumnSize(110);
	columnInfo.setPrintSize(110);
	columnInfo.setHelpID("camelid.tables.csh.column.Notes");
	returnValue.addSortedElement(columnInfo);

	CID = 4;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.OtherID");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Owner (28) and Breeder (39) share a type code; Owner uses print size -1 while, like Breeder,
	// it does not fill.
	CID = 28;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Owner");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	CID = 2;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.PlasticTag");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 6;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.RegistrationNumber");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 27;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.SecondADG");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 26;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.SecondADJWeight");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 23;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.SecondWeight");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 22;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.SecondWeightDate");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Sire, Dam and Surrogate Dam (10 to 12) all fill and print at -1, matching the display-name
	// and name columns.
	CID = 10;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Sire");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	CID = 12;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.SurrogateDam");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	CID = 5;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Tattoo");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 7;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.TrackingNumber");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// Columns 30 to 36 are not stored in the table order of the IDs above; they follow the Tattoo
	// and Tracking Number blocks here.
	CID = 30;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.CurrentLocation");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);

	CID = 31;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.CurrentWeight");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 32;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.CurrentWeightDate");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 33;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.DueDate");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 34;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.StartDueDate");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 35;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.EndDueDate");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	CID = 36;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.SireExposure");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);
	
	// Columns 39 to 47 are appended in the order 39, 40, 43, 44, 41, 42, 45, 46, 47, with 38
	// placed after them.
	CID = 39;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.Breeder");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);
	
	CID = 40;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("camelid.tables.csh.column.ScarpieGenotype");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	CID = 43;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	CID = 44;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);		
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	CID = 41;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);		
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	CID = 42;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);		
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	CID = 45;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(0);
	columnInfo.setFillColumn(true);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-1);
	returnValue.addSortedElement(columnInfo);
	
	CID = 46;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);		
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	CID = 47;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(7);		
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);
	
	// Column 38 is registered last and is the only one with field length 5.
	CID = 38;
	columnInfo = new TableColumnInfo();
	columnInfo.setColumnID(CID);
	columnInfo.setColumnName(getAttributeName(CID));
	columnInfo.setColumnType(getAttributeType (CID));
	columnInfo.setFieldLength(5);		
	columnInfo.setFillColumn(false);
	columnInfo.setMinimumSize(0);
	columnInfo.setColumnSize(0);
	columnInfo.setHelpID("");
	columnInfo.setPrintSize(-2);
	returnValue.addSortedElement(columnInfo);

	// The vector holds 49 entries, one per ID from 0 to 48, each already populated with name, type
	// and sizes.
	return returnValue;
    }

    /**
     * Retrieves a string identifying the name of the attribute.  The string
     * returned will be used as the column header for tables.
     * @param columnID The column id of the attribute whose name is requested.
     * @return A string containing the name of the column header.
     */
    @Override
    public String getAttributeName(int columnID) {
	// Maps each column ID to a header string loaded through UIConstants. IDs outside 0 to 48
	// return a literal question mark instead of throwing, so an unknown ID still renders with a
	// placeholder header.
	switch (columnID) {
	case 0:
	    return UIConstants.loadString("S_ID_LABEL");
	case 1:
	    return UIConstants.loadString("S_NAME_LABEL");
	case 2:
	    return UIConstants.loadString("S_PLASTIC_TAG_LABEL");
	case 3:
	    return UIConstants.loadString("S_METAL_TAG_LABEL");
	// Column 4 is labelled as the brisket tag, while getAvailableAttributes gives it the OtherID
	// help entry.
	case 4:
	    return UIConstants.loadString("S_BRISKET_TAG_LABEL");
	case 5:
	    return UIConstants.loadString("S_TATTOO_LABEL");
	case 6:
	    return UIConstants.loadString("S_REGISTRATION_NUMBER_LABEL");
	case 7:
	    return UIConstants.loadString("S_TRACKING_ID_LABEL");
	case 8:
	    return UIConstants.loadString("S_COUNTRY_LABEL");
	case 9:
	    return UIConstants.loadString("S_GENDER_LABEL");
	case 10:
	    return UIConstants.loadString("S_SIRE_LABEL");
        case 11:
	    return UIConstants.loadString("S_DAM_LABEL");
        case 12:
	    return UIConstants.loadString("S_SURROGATE_DAM_LABEL");
	case 13:
	    return UIConstants.loadString("S_BREED_LABEL");
	case 14:
	    return UIConstants.loadString("S_HORNS_LABEL");
	case 15:
	    return UIConstants.loadString("S_BIRTH_DATE_LABEL");
	case 16:
	    return UIConstants.loadString("S_BIRTH_WEIGHT_HEADER");
	case 17:
	    return UIConstants.loadString("S_BIRTH_EASE_LABEL");
	case 18:
	    return UIConstants.loadString("S_COLOR_LABEL");
	case 19:
	    return UIConstants.loadString("S_NOTES_TITLE");
	// IDs 20 and 21 show weaning date and weight, and 22 and 23 yearling date and weight;
	// getAvailableAttributes pairs them with the FirstWeight and SecondWeight help entries, and 24
	// to 27 hold the matching adjusted weight and gain labels.
	case 20:
	    return UIConstants.loadString("S_WEANING_DATE_LABEL");
        case 21:
	    return UIConstants.loadString("S_WEANING_WEIGHT_LABEL");
        case 22:
	    return UIConstants.loadString("S_YEARLING_DATE_LABEL");
	case 23:
	    return UIConstants.loadString("S_YEARLING_WEIGHT_LABEL");
	case 24:
	    return UIConstants.loadString("S_FIRST_ADJ_WEIGHT_LABEL");
	case 25:
	    return UIConstants.loadString("S_FIRST_ADG_LABEL");
	case 26:
	    return UIConstants.loadString("S_SECOND_ADJ_WEIGHT_LABEL");
	case 27:
	    return UIConstants.loadString("S_SECOND_ADG_LABEL");
	case 28:
	    return UIConstants.loadString("S_OWNER_TITLE");
	// Column 29 uses the plain year label, while its help entry is LetterYear.
	case 29:
	    return UIConstants.loadString("S_YEAR_LABEL");
	case 30:
	    return UIConstants.loadString("S_CURRENT_LOCATION_LABEL");
	case 31:
	    return UIConstants.loadString("S_WEIGHT_LABEL");
	case 32:
	    return UIConstants.loadString("S_WEIGHT_DATE_LABEL");
	case 33:
	    return UIConstants.loadString("S_DUE_DATE_LABEL");
	case 34:
	    return UIConstants.loadString("S_START_DUE_DATE_LABEL");
	case 35:
	    return UIConstants.loadString("S_END_DUE_DATE_LABEL");
	case 36:
	    return UIConstants.loadString("S_SIRE_EXPOSURE_LABEL");
	case 37:
	    return UIConstants.loadString("S_DAMS_AGE_LABEL");
	case 38:
	    return UIConstants.loadString("S_AGE_LABEL");
	case 39:
	    return UIConstants.loadString("S_BREEDER_LABEL");
	case 40:
	    return UIConstants.loadString("S_SCRAPIE_GENOTYPE_LABEL");
	case 41:
	    return UIConstants.loadString("S_PURCHASE_DATE_LABEL");
	case 42:
	    return UIConstants.loadString("S_PURCHASE_PRICE_LABEL");
	case 43:
	    return UIConstants.loadString("S_SALE_DATE_LABEL");
	case 44:
	    return UIConstants.loadString("S_SALE_PRICE_LABEL");
	// Column 45 loads its label from S_BLANK_COLUMN_LABEL; it is also a fill column with no help
	// ID.
	case 45:
	    return UIConstants.loadString("S_BLANK_COLUMN_LABEL");
	case 46:
	    return UIConstants.loadString("S_DAYS_OLD");
	case 47:
	    return UIConstants.loadString("S_MONTHS_OLD");
	case 48:
	    return UIConstants.loadString("S_LAST_BIRTHING_DATE");
	default:
	    return "?";
	}
    }
    /**
     * Retrieves the type of the attribute.  This must be one of the types
     * returned by the TableColumnInfo class.
     * @return The type of the attribute.
     */
    @Override
    public int getAttributeType(int columnID) {
	// Returns the TableColumnInfo type code for each column ID, and these numbers must match that
	// class. IDs 0, 10, 11 and 12 share one code, and the date-labelled columns 15, 20, 22, 32 to
	// 35, 41, 43 and 48 share another. Unknown IDs fall back to 0, the same code as IDs 1 to 8.
	switch (columnID) {
	case 0:
	    return 16;
	case 1:
	    return 0;
	case 2:
	    return 0;
	case 3:
	    return 0;
	case 4:
	    return 0;
	case 5:
	    return 0;
	case 6:
	    return 0;
	case 7:
	    return 0;
	case 8:
	    return 0;
	case 9:
	    return 7;
	case 10:
	    return 16;
	case 11:
	    return 16;
	case 12:
	    return 16;
	case 13:
	    return 9;
	case 14:
	    return 0;
	case 15:
	    return 5;
	case 16:
	    return 2;
	case 17:
	    return 0;
	case 18:
	    return 0;
	case 19:
	    return 6;
	case 20:
	    return 5;
	case 21:
	    return 2;
	case 22:
	    return 5;
	case 23:
	    return 2;
	case 24:
	    return 2;
	case 25:
	    return 2;
	case 26:
	    return 2;
	case 27:
	    return 2;
	case 28:
	    return 8;
	case 29:
	    return 0;
	case 30:
	    return 0;
	case 31:
	    return 2;
	case 32:
	    return 5;
	case 33:
	    return 5;
	case 34:
	    return 5;
	case 35:
	    return 5;
	case 36:
	    return 0;
	case 37:
	    return 1;
	case 38:
	    return 1;
	case 39:
	    return 8;
	case 40:
	    return 0;
	case 41:
	    return 5;
	// Purchase price (42) and sale price (44) share a code that no other column uses.
	case 42:
	    return 3;
	case 43:
	    return 5;
	case 44:
	    return 3;
	case 45:
	    return 0;
	case 46:
	    return 1;
	case 47:
	    return 1;
	case 48:
	    return 5;
	default:
	    return 0;
	}
    }
    /**
     * Retrieve the version of the presentation details.  If the presentation details
     * have been modified in some way, this number should be incremented to trigger
     * an auto update.
     * @return A long representing the presentation details version.
     */
    @Override
    public long getPresentationDetailsVersion () {
	return 4;
    }
    /**
     * Retrieves a string representing the type of the entity.
     * @return A string containing the description of the entity type.
     */
    @Override
    public String getTypeString () {
	// The entity type's display string comes from the same UIConstants resource bundle as the
	// column headers.
	return UIConstants.loadString("S_CAMELID_ANIMAL_LABEL");
    }
    /**
     * Performs filtering on the data category.
     * @param entities An enumeration of ParentEntity entities.
     */
    @Override
    public void filterDataCategory (Enumeration entities) {
    }
    /**
     * Makes sure that an entity is valid and it is safe to update it with the
     * contents provided.
     * @param entity The entity to validate.
     * @throws EntityValidationException Thrown when the modifications are invalid.
     */
    @Override
    public void validateEntity (Entity entity)
	throws EntityValidationException {

	// Checks run in a fixed order and the first failure throws, so an entity with several problems
	// reports only the earliest. The cast means only CamelidAnimal instances may be passed.
	CamelidAnimal newEntity = (CamelidAnimal) entity;

	// A null or empty display name fails; a name made of spaces alone passes this check.
	if (newEntity.getDisplayName() == null || newEntity.getDisplayName().equals("")) {
	    throw new EntityValidationException(ERROR_NAME_REQUIRED, "Display name required.");
	}
	// Gender and horns accept only 0, 1 or 2; any other value is reported as not chosen.
	if (newEntity.getGender() < 0 || newEntity.getGender() > 2) {
	    throw new EntityValidationException(ERROR_GENDER_REQUIRED, "Gender required.");
	}
	if (newEntity.getBreed() == null) {
	    throw new EntityValidationException(ERROR_BREED_REQUIRED, "Breed required.");
	}	
	if  (newEntity.getHorns() < 0 || newEntity.getHorns() > 2) {
	    throw new EntityValidationException(ERROR_HORNS_REQUIRED, "Horns required.");
	}	
	// A birth year of 0 or below counts as unknown, which is allowed only when isRaised is false.
	// Example: a raised animal with year 0 fails here; a non-raised one passes, and the next check
	// is skipped for it because its year is 0.
	if (newEntity.isRaised() && newEntity.getBirthDate().getYear() <= 0) {
	    throw new EntityValidationException(ERROR_BIRTH_DATE_REQUIRED, "Birth date required.");
	}
	// Any non-zero year, including a negative one, must pass RanchCalculator.isDateValid.
	if (newEntity.getBirthDate().getYear() != 0 && RanchCalculator.isDateValid(newEntity.getBirthDate()) == false) {
	    throw new EntityValidationException(ERROR_INVALID_BIRTH_DATE, "Birth date is invalid.");
	}
	// Status allows one more value than gender and horns: 0 to 3.
	if (newEntity.getStatus() < 0 || newEntity.getStatus() > 3) {
	    throw new EntityValidationException(ERROR_STATUS_REQUIRED, "Status required.");
	}
	// isParentValid walks each parent's ancestry and fails when this animal's own ID appears in
	// it, which also rejects an animal named as its own direct parent. The surrogate dam failure
	// below reuses ERROR_INVALID_DAM, so callers cannot tell it from a dam failure by code alone.
	if (isParentValid(newEntity.getUniqueId(), newEntity.getSire()) == false) {
	    throw new EntityValidationException(ERROR_INVALID_SIRE, "Sire is invalid.");
	}
	if (isParentValid(newEntity.getUniqueId(), newEntity.getDam()) == false) {
	    throw new EntityValidationException(ERROR_INVALID_DAM, "Dam is invalid.");
	}
	if (isParentValid(newEntity.getUniqueId(), newEntity.getSurrogateDam()) == false) {
	    throw new EntityValidationException(ERROR_INVALID_DAM, "Surrogate Dam is invalid.");
	}
	// The three age checks are skipped while RMSynchManager.IS_SYNCHING is set and whenever either
	// birth year is 0. They use isOnOrBefore, whereas the weaning and yearling checks use
	// isBefore.
	if (newEntity.getDam() != null && !RMSynchManager.IS_SYNCHING &&
	    newEntity.getBirthDate().getYear() != 0 && newEntity.getDam().getBirthDate().getYear() != 0 &&
	    newEntity.getBirthDate().isOnOrBefore(newEntity.getDam().getBirthDate())) {
	    throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
	}
	if (newEntity.getSurrogateDam() != null && !RMSynchManager.IS_SYNCHING &&
	    newEntity.getBirthDate().getYear() != 0 && newEntity.getSurrogateDam().getBirthDate().getYear() != 0 &&
	    newEntity.getBirthDate().isOnOrBefore(newEntity.getSurrogateDam().getBirthDate())) {
	    throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's surrogate parent.");
	}
	if (newEntity.getSire() != null && !RMSynchManager.IS_SYNCHING &&
	    newEntity.getBirthDate().getYear() != 0 && newEntity.getSire().getBirthDate().getYear() != 0 &&
	    newEntity.getSire() != null && newEntity.getBirthDate().isOnOrBefore(newEntity.getSire().getBirthDate())) {
	    throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
	}	
	// Owner is required; forceDelete relies on this by giving its placeholder animal an owner.
	if (newEntity.getOwner() == null) {
	    throw new EntityValidationException(ERROR_OWNER_REQUIRED, "Owner required.");
	}
	// Weaning and yearling dates are optional: with a year of 0 or less both of their checks are
	// skipped. Otherwise the date must pass RanchCalculator.isDateValid and must not be before the
	// birth date.
	if (newEntity.getWeaningDate().getYear() > 0 && RanchCalculator.isDateValid(newEntity.getWeaningDate()) == false) {
	    throw new EntityValidationException(ERROR_WEANING_DATE_INVALID, "Weaning date invalid.");
	}
	if (newEntity.getWeaningDate().getYear() > 0 && newEntity.getWeaningDate().isBefore(newEntity.getBirthDate())) {
	    throw new EntityValidationException(ERROR_WEANING_DATE_TOO_EARLY, "Weaning date is too early.");
	}
	if (newEntity.getYearlingDate().getYear() > 0 && RanchCalculator.isDateValid(newEntity.getYearlingDate()) == false) {
	    throw new EntityValidationException(ERROR_YEARLING_DATE_INVALID, "Yearling date invalid.");
	}
	if (newEntity.getYearlingDate().getYear() > 0 && newEntity.getYearlingDate().isBefore(newEntity.getBirthDate())) {
	    throw new EntityValidationException(ERROR_YEARLING_DATE_TOO_EARLY, "Yearling date is too early.");
	}

	// lookupIDByEntity returns "-1" when no stored animal matches. A match under a different
	// unique ID means another animal already has this identity and is reported as a duplicate
	// name, while a match on the entity's own ID is the normal case for an update.
	String entityId = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").lookupIDByEntity(newEntity);
	if (entityId.equals("-1") == false &&
	    entityId.equals(newEntity.getUniqueId()) == false) {
	    throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS, "Name already exists.");
	}

	// Unsaved entities still carry "-1" and skip this check. For saved ones the animal's ID may
	// not equal its sire or dam ID; the surrogate dam case is handled by isParentValid above.
	if (newEntity.getUniqueId().equals("-1") == false &&
	    (newEntity.getUniqueId().equals(newEntity.getSireId()) ||
	     newEntity.getUniqueId().equals(newEntity.getDamId()))) {
	    throw new EntityValidationException(ERROR_SELF_PARENT_ERROR, "Animal cannot be its own parent.");
	}
    }
    /**
     * Performs entity validation prior to adding the entity.
     * @param entity The entity to validate.
     * @throws EntityValidationException Thrown when the addition is invalid.
     */
    @Override
    public void validateEntityAddition (Entity entity)
	throws EntityValidationException {

	// A new entity must have been given a real ID before it is added, since "-1" is the value this
	// class treats as unsaved or unmatched.
	if (entity.getUniqueId().equals("-1") == true) {
	    throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE, "Unique ID cannot be -1 for a new entity");
	}

    }    
    /**
     * Makes sure that an entity is valid and it is safe to removing it.
     * @param entity The entity to validate.
     * @throws EntityValidationException Thrown when the deletion is invalid.
     */
    @Override
    public void validateEntityRemoval (Entity entity)
	throws EntityValidationException {

	// An animal that is still referenced by other entities (count above 0) cannot be removed. If
	// that passes, the category decides whether this device may delete the ID at all.
	if (entity.getCount() > 0) {
	    throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO, "Reference count is not zeror.");
	}

	DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
	if (category.canDeleteEntityFromDevice(entity.getUniqueId()) == false) {
	    throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD, "Cannot delete parent entity from Child device.");
	}
    }
    /**
     * Executes actions after a modification is completed to modify data that may
     * be affected by the modification.  After this processing is complete, a Change
     * History event will be generated.
     * @param newEntity The entity with the modified contents.
     * @param oldEntity The entity with the old data values.
     * @throws EntityValidationException Thrown if the modification fails for any reason.
     */
    @Override
    public void postUpdateEntity(Entity newEntity, Entity oldEntity)
	throws EntityValidationException {


	// Change history ignores changes during the follow-up edits and is restored in finally to its
	// previous state, so the nested updateEntity calls run unrecorded and an exception cannot
	// leave it switched off. As the last step inside the try, reference counts are released on the
	// old entity and then taken on the new one.
	boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
	try {
	    AnimalLambedEvent animalLambedEvent;
	    AnimalDraftedEvent animalDraftedEvent;

	    CamelidAnimal newAnimal = (CamelidAnimal) newEntity;
	    CamelidAnimal oldAnimal = (CamelidAnimal) oldEntity;
	    
	    // Only a change of dam ID triggers event work, which moves the birth event from the old
	    // dam to the new one. The raw m_damId fields are compared, so both must be non-null.
	    if (!newAnimal.m_damId.equals(oldAnimal.m_damId)) {
		
		CamelidAnimal oldDam = oldAnimal.getDam();
		CamelidAnimal newDam = newAnimal.getDam();

		// Edits go to the objects returned by cloneEntity and reach the category only through the
		// updateEntity calls at the end of this block.
		if (oldDam != null) {
		    oldDam = (CamelidAnimal) oldDam.cloneEntity();
		}
		if (newDam != null) {
		    newDam = (CamelidAnimal) newDam.cloneEntity();
		}

		
		// The old dam is searched only when the old birth year is known, because no birth event is
		// created for an unknown year.
		if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null) {

		    // A birth event's date follows its calf's birth date, so only events on the new birth
		    // date are searched. The loop stops at the event whose calf ID is this animal.
		    Vector eventData = oldDam.getEvents(AnimalLambedEvent.class, newAnimal.getBirthDate());
		    animalLambedEvent = null;
		    // Each non-matching event resets the variable to null, so after the loop it holds the
		    // matching event, or null when no event on that date names this calf.
		    for (int idx=0; idx <eventData.size(); idx++) {
			animalLambedEvent = (AnimalLambedEvent) eventData.get(idx);
			if (animalLambedEvent.m_calfId.equals(oldAnimal.getUniqueId())) {
			    break;
			}
			animalLambedEvent = null;
		    }

		    if (animalLambedEvent != null) {
			oldDam.deleteEvent(animalLambedEvent);
		    }
		}
		// The new dam gets a birth event only when the calf's birth year is non-zero; with an
		// unknown year the new dam is still saved but carries no event.
		if (newDam != null && newAnimal.getBirthDate().getYear() != 0) {
		    AnimalLambedEvent newAnimalLambedEvent = new AnimalLambedEvent();
		    newAnimalLambedEvent.setCalf(newAnimal.getUniqueId());
		    newAnimalLambedEvent.setEventDate(newAnimal.getBirthDate().cloneDate());
		    newDam.insertEvent(newAnimalLambedEvent);
		}
		// The old dam is saved first, so its event is gone before the new dam's event is stored;
		// either save may run the category's own update handling for that dam.
		if (oldDam != null) {
		    RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(oldDam);
		}
		if (newDam != null) {
		    RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(newDam);
		}
	    }

	    // A surrogate dam change repeats the same steps, keyed on m_surrogateDamId and using
	    // AnimalDraftedEvent in place of the birth event.
	    if (!newAnimal.m_surrogateDamId.equals(oldAnimal.m_surrogateDamId)) {
		
		CamelidAnimal oldDam = oldAnimal.getSurrogateDam();
		CamelidAnimal newDam = newAnimal.getSurrogateDam();
		
		if (oldDam != null) {
		    oldDam = (CamelidAnimal) oldDam.cloneEntity();
		}
		if (newDam != null) {
		    newDam = (CamelidAnimal) newDam.cloneEntity();
		}

		
		if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null) {

		    // As with the dam, only drafted events on the calf's new birth date are searched, and
		    // the loop leaves the variable null when none names this calf.
		    Vector eventData = oldDam.getEvents(AnimalDraftedEvent.class, newAnimal.getBirthDate());
		    animalDraftedEvent = null;
		    for (int idx=0; idx <eventData.size(); idx++) {
			animalDraftedEvent = (AnimalDraftedEvent) eventData.get(idx);
			if (animalDraftedEvent.m_calfId.equals(oldAnimal.getUniqueId())) {
			    break;
			}
			animalDraftedEvent = null;
		    }

		    if (animalDraftedEvent != null) {
			oldDam.deleteEvent(animalDraftedEvent);
		    }
		}
		// A drafted event is created only for a known birth year, dated from cloneDate of the
		// calf's birth date.
		if (newDam != null && newAnimal.getBirthDate().getYear() != 0) {
		    AnimalDraftedEvent newAnimalDraftedEvent = new AnimalDraftedEvent();
		    newAnimalDraftedEvent.setCalf(newAnimal.getUniqueId());
		    newAnimalDraftedEvent.setEventDate(newAnimal.getBirthDate().cloneDate());
		    newDam.insertEvent(newAnimalDraftedEvent);
		}
		if (oldDam != null) {
		    RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(oldDam);
		}
		if (newDam != null) {
		    RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(newDam);
		}
	    }

	    
	    // When the birth date changes, the first InitialAnimalEvent in the animal's event array
	    // takes the new date; the break leaves any later ones unchanged.
	    if (!newAnimal.getBirthDate().equals(oldAnimal.getBirthDate())) {
		for (int idx=0; idx < newAnimal.getAnimalEventData().length; idx++) {
		    if (newAnimal.getAnimalEventData()[idx] instanceof InitialAnimalEvent) {
			newAnimal.getAnimalEventData()[idx].setEventDate(newAnimal.getBirthDate());
			break;
		    }
		}
	    }

	    // The index is patched only when it has been built; otherwise the next getOffspringIndex
	    // call rebuilds it from stored data. The animal is removed from each old parent's list,
	    // then appended to each new parent's list, and each affected parent's estimate is
	    // recomputed. Example: if the sire changes from S1 to S2 and the dam D stays, the animal
	    // leaves S1's list, joins S2's, and is removed from and re-appended to D's list, ending up
	    // at its end.
	    if (m_offspringIndex != null) {
	    CamelidAnimal sire = oldAnimal.getSire();
	    CamelidAnimal dam = oldAnimal.getDam();
	    CamelidAnimal surrogate = oldAnimal.getSurrogateDam();
	    if (sire != null) {
		// Vector.remove with a String argument removes the first equal ID and leaves the list
		// unchanged when it is absent.
		Vector sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
		if (sireChildren != null) {
		    sireChildren.remove(oldAnimal.getUniqueId());
		}
		// The estimate is recomputed after the removal, so it no longer counts this animal's birth
		// date as one of this parent's children.
		resetEstBirthDateFor(sire.getUniqueId());
	    }
	    if (dam != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
		if (damChildren != null) {
		    damChildren.remove(oldAnimal.getUniqueId());
		}
		resetEstBirthDateFor(dam.getUniqueId());
	    }
	    if (surrogate != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
		if (damChildren != null) {
		    damChildren.remove(oldAnimal.getUniqueId());
		}
		resetEstBirthDateFor(surrogate.getUniqueId());
	    }

	    // The parents are read again from the new entity, so an unchanged parent is handled in
	    // both halves.
	    sire = newAnimal.getSire();
	    dam = newAnimal.getDam();
	    surrogate = newAnimal.getSurrogateDam();
	    if (sire != null) {
		Vector sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
		// A parent with no entry gets a new vector with initial capacity 10 that grows by 5, and
		// the remove-then-put stores it under the parent's ID.
		if (sireChildren == null) {
		    sireChildren = new Vector< String >(10,5);
		}
		sireChildren.add(newAnimal.getUniqueId());
		m_offspringIndex.remove(sire.getUniqueId());
		m_offspringIndex.put(sire.getUniqueId(), sireChildren);
		resetEstBirthDateFor(sire.getUniqueId());		
	    }
	    if (dam != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
		if (damChildren == null) {
		    damChildren = new Vector< String >(10,5);
		}
		damChildren.add(newAnimal.getUniqueId());
		m_offspringIndex.remove(dam.getUniqueId());
		m_offspringIndex.put(dam.getUniqueId(), damChildren);
		resetEstBirthDateFor(dam.getUniqueId());
	    }
	    if (surrogate != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
		if (damChildren == null) {
		    damChildren = new Vector< String >(10,5);
		}
		damChildren.add(newAnimal.getUniqueId());
		m_offspringIndex.remove(surrogate.getUniqueId());
		m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
		resetEstBirthDateFor(surrogate.getUniqueId());
	    }
	    
	    }
	    ((ParentEntity) oldEntity).decrementReferencedEntities();
	    ((ParentEntity) newEntity).incrementReferencedEntities();
	} finally {
	    // Runs on every exit, including a thrown EntityValidationException, so the previous
	    // change-history state always comes back.
	    ChangeHistory.setIgnoreChanges(oldCHState);
	}
    }
    /**
     * Executes actions after a deletion is to modify data that is affected by
     * the deletion.  After this processing is complete, a Change
     * History event will be generated.
     * @param entity The entity that is being deleted.
     * @throws EntityValidationException Thrown if the deletion modifications fail for any reason.
     */
    @Override
    public void postDeleteEntity(Entity entity)
	throws EntityValidationException {


	// Mirrors postUpdateEntity for a removal. With change history suppressed, the deleted calf's
	// birth event is taken off its dam and its drafted event off its surrogate dam, the calf
	// leaves each parent's offspring list, and its references are released with
	// decrementReferencedEntities.
	boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
	try {
	    AnimalLambedEvent animalLambedEvent;
	    AnimalDraftedEvent animalDraftedEvent;

	    CamelidAnimal animal = (CamelidAnimal) entity;
	    CamelidAnimal dam = animal.getDam();
	    CamelidAnimal surrogate = animal.getSurrogateDam();

	    
	    // Events are looked up only when the calf's birth year is known, since they are stored
	    // under that date. The dam is saved even when no matching event was found.
	    if (animal.getBirthDate().getYear() != 0 && dam != null) {

		// dam now refers to the clone; the index step below reads only getUniqueId from this
		// variable.
		dam = (CamelidAnimal) dam.cloneEntity();
		
		Vector eventData = dam.getEvents(AnimalLambedEvent.class, animal.getBirthDate());
		animalLambedEvent = null;
		// As in the update hook, the loop leaves the variable null unless an event on this date
		// names the deleted calf.
		for (int idx=0; idx <eventData.size(); idx++) {
		    animalLambedEvent = (AnimalLambedEvent) eventData.get(idx);
		    if (animalLambedEvent.m_calfId.equals(animal.getUniqueId())) {
			break;
		    }
		    animalLambedEvent = null;
		}

		if (animalLambedEvent != null) {
		    dam.deleteEvent(animalLambedEvent);
		}

		RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(dam);
	    }

	    // The surrogate dam follows the same path with AnimalDraftedEvent, and is likewise saved
	    // even without a match.
	    if (animal.getBirthDate().getYear() != 0 && surrogate != null) {

		surrogate = (CamelidAnimal) surrogate.cloneEntity();
		
		Vector eventData = surrogate.getEvents(AnimalDraftedEvent.class, animal.getBirthDate());
		animalDraftedEvent = null;
		for (int idx=0; idx <eventData.size(); idx++) {
		    animalDraftedEvent = (AnimalDraftedEvent) eventData.get(idx);
		    if (animalDraftedEvent.m_calfId.equals(animal.getUniqueId())) {
			break;
		    }
		    animalDraftedEvent = null;
		}

		if (animalDraftedEvent != null) {
		    surrogate.deleteEvent(animalDraftedEvent);
		}

		RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(surrogate);
	    }
	    
	    // The index is touched only when built, and each parent's estimated birth date is
	    // recomputed after the calf's ID is removed from its list.
	    if (m_offspringIndex != null) {
	    CamelidAnimal sire = animal.getSire();
	    if (sire != null) {
		Vector sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
		if (sireChildren != null) {
		    sireChildren.remove(animal.getUniqueId());
		}
		resetEstBirthDateFor(sire.getUniqueId());
	    }
	    if (dam != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
		if (damChildren != null) {
		    damChildren.remove(animal.getUniqueId());
		}
		resetEstBirthDateFor(dam.getUniqueId());		
	    }
	    if (surrogate != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
		if (damChildren != null) {
		    damChildren.remove(animal.getUniqueId());
		}
		resetEstBirthDateFor(surrogate.getUniqueId());		
	    }
	    
	    }
	    ((ParentEntity) entity).decrementReferencedEntities();
	} finally {
	    // Restores the change-history state saved on entry, whatever happened in the try.
	    ChangeHistory.setIgnoreChanges(oldCHState);
	}
    }
    /**
     * Executes actions after an addition is completed to modify data that is affected by
     * the addition.  After this processing is complete, a Change
     * History event will be generated.
     * @param entity The entity that was just added
     * @throws EntityValidationException Thrown if the addition modifications fail for any reason.
     */
    @Override
    public void postAddEntity(Entity entity)
	throws EntityValidationException {


	// Adds the new calf's birth event to its dam and its drafted event to its surrogate dam, each
	// only when the birth year is non-zero. It then records the calf under each parent in the
	// offspring index and takes its references with incrementReferencedEntities.
	boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
	try {
	    AnimalLambedEvent animalLambedEvent;
	    AnimalDraftedEvent animalDraftedEvent;

	    CamelidAnimal animal = (CamelidAnimal) entity;
	    CamelidAnimal dam = animal.getDam();
	    CamelidAnimal surrogate = animal.getSurrogateDam();

	    
	    if (animal.getBirthDate().getYear() != 0 && dam != null) {

		// The dam is cloned, given the event, and stored back with updateEntity, so the change
		// reaches the category as an ordinary update.
		dam = (CamelidAnimal) dam.cloneEntity();

		animalLambedEvent = new AnimalLambedEvent();
		animalLambedEvent.setCalf(animal.getUniqueId());
		animalLambedEvent.setEventDate(animal.getBirthDate().cloneDate());
		dam.insertEvent(animalLambedEvent);

		RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(dam);
	    }	    

	    // The surrogate dam receives an AnimalDraftedEvent under the same rule and in the same
	    // way.
	    if (animal.getBirthDate().getYear() != 0 && surrogate != null) {

		surrogate = (CamelidAnimal) surrogate.cloneEntity();

		animalDraftedEvent = new AnimalDraftedEvent();
		animalDraftedEvent.setCalf(animal.getUniqueId());
		animalDraftedEvent.setEventDate(animal.getBirthDate().cloneDate());
		surrogate.insertEvent(animalDraftedEvent);
		
		RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").updateEntity(surrogate);
	    }
	    
	    // Each parent's list gains the calf's ID at its end, and that parent's estimated birth
	    // date is recomputed from the updated list.
	    if (m_offspringIndex != null) {
	    CamelidAnimal sire = animal.getSire();
	    if (sire != null) {
		Vector sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
		if (sireChildren == null) {
		    sireChildren = new Vector< String >(10,5);
		}
		sireChildren.add(animal.getUniqueId());
		m_offspringIndex.remove(sire.getUniqueId());
		m_offspringIndex.put(sire.getUniqueId(), sireChildren);
		resetEstBirthDateFor(sire.getUniqueId());		
	    }
	    if (dam != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
		if (damChildren == null) {
		    damChildren = new Vector< String >(10,5);
		}
		damChildren.add(animal.getUniqueId());
		m_offspringIndex.remove(dam.getUniqueId());
		m_offspringIndex.put(dam.getUniqueId(), damChildren);
		resetEstBirthDateFor(dam.getUniqueId());
	    }
	    if (surrogate != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
		if (damChildren == null) {
		    damChildren = new Vector< String >(10,5);
		}
		damChildren.add(animal.getUniqueId());
		m_offspringIndex.remove(surrogate.getUniqueId());
		m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
		resetEstBirthDateFor(surrogate.getUniqueId());
	    }
	    
	    }
	    ((ParentEntity) entity).incrementReferencedEntities();
	} finally {
	    // Restores the previous change-history state even when the hook throws.
	    ChangeHistory.setIgnoreChanges(oldCHState);
	}
    }
    /**
     * Retrieves a flag indicating if all entities should be loaded into 
     * cache as they are retrieved from disk or loaded remotely.
     * @return TRUE if all entities should be cached.
     */
    @Override
    public boolean isCacheAllEnabled () {
	return true;
    }
    /**
     * Retrieves the desired size of the entity cache for this entity
     * type.
     * @return The desired cache size.
     */
    @Override
    public int getEntityCacheSize () {
	return 5000;
    }
    /**
     * Retrieves the amount of time that entity should be 
     * in cache without being used.
     * @return The desired timeout value.
     */
    @Override
    public long getEntityTimeoutInterval () {
	return 5000L;
    }
    /**
     * Retrieves the presentation details object associated
     * with this entity.
     * @return A PresentationDetails object containing information
     * on how to present the entity.
     */
    @Override
    public PresentationDetails getPresentationDetails () {
	return m_presentationDetails;
    }
    /**
     * Sets the presentation details object associated
     * with this entity.
     * @param presentationDetails A PresentationDetails object containing
     * information on how to present the entity.
     */
    @Override
    public void setPresentationDetails (PresentationDetails presentationDetails) {
	// The cast means any other PresentationDetails subclass fails with ClassCastException.
	m_presentationDetails = (CamelidAnimalPresentationDetails) presentationDetails;
    }
    /**
     * Creates a new PresentationDetails object associated with this
     * type of entity.
     * @return The new PresentationDetails object.
     */
    @Override
    public PresentationDetails instantiatePresentationDetails () {
	// Replaces the stored details with a fresh default instance, dropping earlier settings, and
	// returns that same stored object.
	m_presentationDetails = new CamelidAnimalPresentationDetails ();
	return m_presentationDetails;
    }
    /**
     * Retrieves the version number for the entity.
     * @return The desired version number.
     */
    @Override
    public long getVersion () {
	// This entity version is separate from the presentation details version returned by
	// getPresentationDetailsVersion.
	return 20;
    }
    /**
     * This will reset the current offspring index requiring it to be
     * recalculated the next time it is requested.
     */
    static public void resetOffspringIndex () {
	// Setting the index to null rather than clearing it stops the post-hooks from maintaining it
	// and makes hasOffspring return false and getChildrenFor return null until getOffspringIndex
	// rebuilds it. The estimate cache is not touched.
	m_offspringIndex = null;
    }
    /**
     * Retrieves a hash table representing animal offspring index.  The
     * animal ID is the key and the value is a vector containing other
     * animal IDs representing the animal's children.
     */
    public Hashtable getOffspringIndex () {

	// An existing index is returned as it is; only a null index triggers a full rebuild that loads
	// every animal in CamelidAnimalCategory. Each animal is added to up to three lists: its
	// sire's, its dam's and its surrogate dam's. Example: animal A with sire S, dam D and no
	// surrogate gives S mapped to [A] and D mapped to [A].
	if (m_offspringIndex != null) {
	    return m_offspringIndex;
	}

	// The new table is stored in the static field before the scan, so the field is already
	// non-null while animals are loading.
	m_offspringIndex = new Hashtable< String,Vector<String> >();

	DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");

	Enumeration entityEnumeration = category.getEntityIds();
	CamelidAnimal animal;
	CamelidAnimal sire;
	CamelidAnimal dam;
	CamelidAnimal surrogate;
	
	while (entityEnumeration.hasMoreElements()) {
	    animal = (CamelidAnimal) category.loadEntity((String)entityEnumeration.nextElement());
	    
	    sire = animal.getSire();
	    dam = animal.getDam();
	    surrogate = animal.getSurrogateDam();
	    
	    // Unlike the post-hooks, the rebuild does not recompute estimated birth dates for the
	    // parents it records.
	    if (sire != null) {
		Vector sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
		if (sireChildren == null) {
		    sireChildren = new Vector< String >(10,5);
		}
		sireChildren.add(animal.getUniqueId());
		m_offspringIndex.remove(sire.getUniqueId());
		m_offspringIndex.put(sire.getUniqueId(), sireChildren);
	    }
	    if (dam != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
		if (damChildren == null) {
		    damChildren = new Vector< String >(10,5);
		}
		damChildren.add(animal.getUniqueId());
		m_offspringIndex.remove(dam.getUniqueId());
		m_offspringIndex.put(dam.getUniqueId(), damChildren);
	    }
	    if (surrogate != null) {
		Vector damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
		if (damChildren == null) {
		    damChildren = new Vector< String >(10,5);
		}
		damChildren.add(animal.getUniqueId());
		m_offspringIndex.remove(surrogate.getUniqueId());
		m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
	    }
	}
	
	return m_offspringIndex;
    }
    /**
     * Checks to see if an animal has offspring.
     * @param animalID The animal ID to check.
     * @return TRUE if the animal has offspring.
     */
    public boolean hasOffspring (String animalID) {
	// Reads only the existing index and never builds it, so before getOffspringIndex has run every
	// animal reports no offspring.
	if (m_offspringIndex == null) {
	    return false;
	} else if (m_offspringIndex.get(animalID) != null) {
	    return true;
	} else {
	    return false;
	}
    }
    /**
     * Gets the entire set of offspring for an animal.
     * @param animalID The animal ID to check.
     * @return The list of offspring the animal.
     */
    public String [] getEntireOffspringForAnimal (String animalID) {
	// Collects every descendant, not just direct children, into a table keyed by ID, which drops
	// duplicates such as a grandchild reached through both a sire line and a dam line. The order
	// follows the Hashtable's key enumeration and is not sorted. The offspring index must already
	// be built.
	Hashtable offspringMap = new Hashtable();
	getEntireOffspringForAnimal (offspringMap, animalID);

	// The array is sized from the table and filled from its keys, so its length always equals the
	// number of distinct descendants.
	String [] returnValue = new String [offspringMap.size()];
	Enumeration offspringList = offspringMap.keys();
	int idx = 0;
	while (offspringList.hasMoreElements()) {
	    returnValue[idx++] = (String) offspringList.nextElement();
	}

	return returnValue;
    }
    /**
     * Gets the entire set of offspring for an animal.
     * @param offspring A hashtable containing a list of offspring.
     * @param animalID The animal ID to check.
     */
    protected void getEntireOffspringForAnimal (Hashtable offspring, String animalID) {

	// Depth-first walk over the offspring index. An ID is recursed into only the first time it is
	// seen, which removes duplicates and stops the walk from looping if parent links ever form a
	// cycle. Example: with A mapped to [B, C] and B to [C], visiting B records C, so C from A's
	// list is skipped.
	Vector children = (Vector) m_offspringIndex.get(animalID);
	String child;
	
	// Animals without offspring have no entry in the index.
	if (children == null) {
	    return;
	}
	for (int idx=0; idx < children.size(); idx++) {
	    child = (String) children.get(idx);
	    if (offspring.get(child) == null) {
		// The value is only a marker; the keys alone make up the result.
		offspring.put(child, new Boolean(true));
		getEntireOffspringForAnimal (offspring, child);
	    }
	}
    }
    /**
     * Validates the a parent by checking to see if the parent of
     * the entity is also a child.  False will be returned if the parent
     * is also a child of the entity.
     * @param animalId The Unique ID of the entity.
     * @param parent The parent entity.
     * @return TRUE of the parent isn't also a child of the entity.
     */
    protected boolean isParentValid (String animalId, CamelidAnimal parent) {
	// Recursively walks the parent's sire and dam lines looking for animalId; surrogate dams of
	// ancestors are not followed, and a null parent ends a line as valid. Example: if A is the
	// sire of B and B is then set as A's dam, isParentValid(A, B) checks B's sire, finds A and
	// returns false.
	if (parent == null) {
	    return true;
	} else if (animalId.equals(parent.getUniqueId())){
	    return false;
	} else if (isParentValid(animalId, parent.getSire()) &&
		  isParentValid(animalId, parent.getDam())) {
	    return true;
	} else {
	    return false;
	}
    }
    /**
     * Indicates if this entity manager supports calendar events.
     * @return TRUE if it does.
     */
    @Override
    public boolean supportsCalendarEvents () {
	return true;
    }
    /**
     * Retrieves the set of editor extensions that should be called when an editor
     * is created to display an Entity of this type.
     * @param editorId The ID of the editor being opened.
     * @return The array of editor extensions.
     */
    @Override
    public EditorExtension [] getEditorExtensions (String editorId) {
	// A new empty array on each call, never null, so callers can loop over it without checks.
	return new EditorExtension [0];
    }
    /**
     * Retrieves the set of category extensions that should be called when an entity of this
     * type is added to a category view.
     * @param categoryId The ID of the category being updated.
     * @return The array of category view extensions.
     */
    @Override
    public CategoryExtension [] getCategoryExtensions (String categoryId) {
	return new CategoryExtension [0];
    }
    /**
     * Executes actions before an entity is created.
     * @param entity The entity that is about to be created.
     */
    @Override
    public void entityPreCreated (ParentEntity entity) {
    }
    /**
     * Retrieves a list of children for a specific animal.
     * @param animalId The ID of the parent for which the children list is requested.
     * @return The list of children for the parent.
     */
    public static String [] getChildrenFor (String animalId) {
	// Returns null when the index has not been built, an empty array for an animal with no entry,
	// and otherwise a new array of the child IDs in the order they were added.
	// resetEstBirthDateFor is only called from the hooks while the index exists.
	if (m_offspringIndex == null) {
	    return null;
	} else {
	    Vector children = (Vector) m_offspringIndex.get(animalId);
	    String [] result;
	    
	    if (children != null) {
		result = new String[children.size()];
		for (int idx=0; idx < children.size(); idx++) {
		    result[idx] = (String) children.get(idx);
		}
		return result;
	    } else {
		return new String[0];
	    }
	}
    }
    /**
     * Calculates the estimated birth date for an animal.
     * @param animalId The ID of the animal that requires the reset operation.
     */
    public void resetEstBirthDateFor (String animalId) {

	// Finds the earliest birth date among the animal's children and stores it in the shared
	// estimate cache, moved back two years. The first child sets the starting minimum whatever its
	// year; a later child replaces it only when its year is positive and its date is earlier.
	// Example: children born in years 9 and 7 leave year 7, stored as year 5.
	Date estBirthDate = null;
	String [] offpsringIds = getChildrenFor (animalId);
	CamelidAnimal curAnimal;

	for (int idx=0; idx < offpsringIds.length; idx++) {
	    // A child that fails to load with RanchManagerSystemException is skipped instead of ending
	    // the recalculation.
	    try {
		curAnimal = (CamelidAnimal) RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").loadEntity(offpsringIds[idx]);
		if (estBirthDate == null) {
		    estBirthDate = curAnimal.getBirthDate();
		} else if (curAnimal.getBirthDate().getYear() > 0 && curAnimal.getBirthDate().isBefore(estBirthDate)) {
		    estBirthDate = curAnimal.getBirthDate();
		}
	    } catch (RanchManagerSystemException e){
		// Skip offspring that cannot be loaded.
	    }
	}

	// Nothing is stored when no child was found or the earliest year is 0, so any earlier estimate
	// stays. setYear is applied to the cloneDate result rather than to the child's own birth date
	// object.
	if (estBirthDate != null && estBirthDate.getYear() != 0) {
	    estBirthDate = estBirthDate.cloneDate();
	    estBirthDate.setYear(estBirthDate.getYear() - 2); // estimate 2 years before first child
	    m_unknownBirthDateIndex.put(animalId, estBirthDate); 
	}
    }
    /**
     * Calculates the estimated birth date for an animal.
     * @param animal The animal for with the calculated birth date is requested.
     * @return The estimated birth date.
     */
    static public Date getEstimatedBirthDateFor (CamelidAnimal animal) {

	// A known birth year returns the animal's own date. Otherwise the cached estimate is returned;
	// on a miss it is computed as in resetEstBirthDateFor and cached, except that an exception
	// from loadEntity is not caught. Null comes back when no child supplies a date.
	if (animal.getBirthDate().getYear() != 0) {
	    return animal.getBirthDate();
	} else {

	    Date estBirthDate = (Date) m_unknownBirthDateIndex.get(animal.getUniqueId());
	    
	    if (estBirthDate == null) {
	
		String [] offpsringIds = getChildrenFor (animal.getUniqueId());
		CamelidAnimal curAnimal;

		for (int idx=0; idx < offpsringIds.length; idx++) {
		    curAnimal = (CamelidAnimal) RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").loadEntity(offpsringIds[idx]);
		    if (estBirthDate == null) {
			estBirthDate = curAnimal.getBirthDate();
		    } else if (curAnimal.getBirthDate().getYear() > 0 && curAnimal.getBirthDate().isBefore(estBirthDate)) {
			estBirthDate = curAnimal.getBirthDate();
		    }
		}

		// The same two-year step as resetEstBirthDateFor, so both paths leave equal values in the
		// cache for the same children.
		if (estBirthDate != null && estBirthDate.getYear() != 0) {
		    estBirthDate = estBirthDate.cloneDate();
		    estBirthDate.setYear(estBirthDate.getYear() - 2); // estimate 2 years before first child
		    m_unknownBirthDateIndex.put(animal.getUniqueId(), estBirthDate); 
		}

		return estBirthDate;
	    } else {
		return estBirthDate;
	    }
	}
    }
    /**
     *  Updates the display name of the entity.
     * @param entity The entity to update.
     * @param displayName The entity's display name.
     */
    @Override
    public void updateDisplayName (ParentEntity entity, String displayName) {
	((CamelidAnimal)entity).setDisplayName(displayName);
    }
    /**
     * Forces a delete of the entity.  This doesn't do validation.
     * @param entityId The ID of the entity to delete.
     * @throws EntityValidationException Thrown if the deletion fails.
     */
    @Override
    public void forceDelete (String entityId)
	throws EntityValidationException{

	// Deletes without validation by pointing every reference to the animal at a shared placeholder
	// animal named Unknown, created on first use, and then removing the deleted animal's location
	// residency records.
	DataCategory beefAnimalCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
	CamelidAnimal unknownAnimal = new CamelidAnimal();
	unknownAnimal.setName("Unknown");
	String unknownAnimalId = beefAnimalCategory.lookupIDByEntity(unknownAnimal);
	// With no placeholder yet, one is created using the next sequence number. Its settings fit
	// validateEntity: gender and horns 0 are in range, isRaised false needs no birth date, the
	// first breed ID is used if any exists, and an owner named Unknown is found or created the
	// same way because an owner is required.
	if (unknownAnimalId.equals("-1")) {
	    unknownAnimal.setUniqueId(beefAnimalCategory.getNextSequenceNumber());
	    unknownAnimalId = unknownAnimal.getUniqueId();
	    unknownAnimal.setHorns(0);
	    Enumeration breedIds = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidBreedCategory").getEntityIds();
	    if (breedIds.hasMoreElements())  {
		unknownAnimal.setBreed((String)breedIds.nextElement());
	    }
	    unknownAnimal.setRaised(false);

	    Owner unknownOwner = new Owner();
	    unknownOwner.setName("Unknown");
	    DataCategory ownerCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	    String unknownOwnerId = ownerCategory.lookupIDByEntity(unknownOwner);
	    // The placeholder owner is added only when lookupIDByEntity finds no matching owner, so
	    // repeated force deletes reuse one owner.
	    if (unknownOwnerId.equals("-1")) {
		unknownOwner.setUniqueId(ownerCategory.getNextSequenceNumber());
		unknownOwnerId = unknownOwner.getUniqueId();
		ownerCategory.addEntity(unknownOwner);
	    }
	    unknownAnimal.setOwner(unknownOwnerId);
	    unknownAnimal.setGender(0);
	    beefAnimalCategory.addEntity(unknownAnimal);
	} else {
	    // An existing placeholder was found, and only its ID is needed below.
	    unknownAnimal.setUniqueId(unknownAnimalId);
	}
	
	// Passes the deleted ID and the placeholder ID to removeReferencesFromChangedEntities for the
	// camelid category.
	RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").removeReferencesFromChangedEntities("CamelidAnimalCategory", entityId, unknownAnimalId);

	// Residency records are looked up by the deleted animal's ID before they are removed.
	LocationEntityTypeManager.removeResidents(LocationEntityTypeManager.getResidentHistoryForAnimal(entityId, "CamelidAnimalCategory"));
    }
    /**
     * Appends the complete list of image names associated with the entity.
     * The list will contain all persistent data files stored in the images
     * file.
     * @param list The list to which the new entries will be appended.
     */
    @Override
    public void appendImageNames ( Vector<String> list) {
	// Loads every camelid animal in the category and lets each append its own image names, so the
	// cost grows with the number of animals and duplicates across animals are not filtered here.
	DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
	Enumeration animalIds = category.getEntityIds();
	while (animalIds.hasMoreElements()) {
	    ((CamelidAnimal)category.loadEntity((String)animalIds.nextElement())).appendImageNames(list);
	}
    }
    /**
     * Appends the list of missing image names associated with the entity.
     * @param list The list to which the new entries will be appended.
     */
    @Override
    public void appendMissingImageNames ( Vector<String> list) {
	// Same walk as appendImageNames, except that each animal appends only its missing image names.
	DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
	Enumeration animalIds = category.getEntityIds();
	while (animalIds.hasMoreElements()) {
	    ((CamelidAnimal)category.loadEntity((String)animalIds.nextElement())).appendMissingImageNames(list);
	}
    }
    /**
     * Per-instance details that start as a default instance; setPresentationDetails and
     * instantiatePresentationDetails replace them.
     */
    private CamelidAnimalPresentationDetails m_presentationDetails = new CamelidAnimalPresentationDetails();
    /**
     * Shared map from parent unique ID to a Vector of child unique IDs. Null means not built:
     * getOffspringIndex builds it lazily, resetOffspringIndex sets it back to null, and the
     * post-hooks patch it only while it is non-null.
     */
    private static Hashtable m_offspringIndex = null;
    /**
     * Shared cache from animal unique ID to estimated birth Date, filled by resetEstBirthDateFor
     * and getEstimatedBirthDateFor. It is allocated when the class loads and only ever cleared, so
     * the code using it never checks for null.
     */
    private static Hashtable m_unknownBirthDateIndex = new Hashtable();

    /**
     * Codes carried by EntityValidationException from the validate methods. Each is distinct, in
     * the range 101 to 120, so a new code needs an unused number.
     */
    public static final int ERROR_NAME_REQUIRED = 101;
    public static final int ERROR_GENDER_REQUIRED = 102;
    public static final int ERROR_BREED_REQUIRED = 103;
    public static final int ERROR_HORNS_REQUIRED = 107;
    public static final int ERROR_BIRTH_DATE_REQUIRED = 104;
    public static final int ERROR_INVALID_BIRTH_DATE = 105;
    public static final int ERROR_STATUS_REQUIRED = 106;
    public static final int ERROR_INVALID_SIRE = 108;
    public static final int ERROR_INVALID_DAM = 109;
    public static final int ERROR_REFERENCE_COUNT_NOT_ZERO = 110;
    public static final int ERROR_OWNER_REQUIRED = 111;
    public static final int ERROR_CHILD_OLDER_THAN_PARENT = 112;
    public static final int ERROR_WEANING_DATE_INVALID = 113;
    public static final int ERROR_YEARLING_DATE_INVALID = 114;    
    public static final int ERROR_WEANING_DATE_TOO_EARLY = 115;
    public static final int ERROR_YEARLING_DATE_TOO_EARLY = 116;
    public static final int ERROR_NAME_ALREADY_EXISTS = 117;
    public static final int ERROR_SELF_PARENT_ERROR = 118;
    public static final int ERROR_UNIQUE_ID_MINUS_ONE = 119;
    public static final int ERROR_CANT_DELETE_ON_CHILD = 120;
}
