/*
 * Supplies the type-level rules for wildlife animal entities: table column metadata, validation
 * before add, update and removal, and bookkeeping after each change. The post-add, post-update and
 * post-delete hooks keep parents in step by inserting or removing calved and drafted events on
 * cloned dams, then saving them through the WildlifeAnimalCategory data category. They also
 * maintain two static maps shared by every instance: an offspring index from parent ID to child
 * IDs, and estimated birth dates derived from the earliest child. The offspring index is built
 * lazily by getOffspringIndex, and until then the hooks skip index upkeep.
 */
package com.renriRo.ranchManager.data.wildlife;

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
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 *  This class contains type specific information about a WildlifeAnimal.
 */

public class WildlifeAnimalTypeManager implements EntityTypeManager
{
	/**
	 * Error codes carried by EntityValidationException; every one is thrown by a check in
	 * validateEntity, validateEntityAddition or validateEntityRemoval, and the surrogate dam
	 * ancestry check reuses ERROR_INVALID_DAM with its own message.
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

	/**
	 * Create the type manager and clear the shared offspring and estimated birth date indexes.
	 */

	public WildlifeAnimalTypeManager()
	{
		// Both indexes are static, so constructing any manager empties them for every instance.
		// The offspring index is cleared, not set to null, so getOffspringIndex will not rebuild
		// it, and hasOffspring and getChildrenFor see an empty built index until the hooks add
		// entries again.
		super();

		if (m_offspringIndex != null)
			m_offspringIndex.clear();

		if (m_unknownBirthDateIndex != null)
			m_unknownBirthDateIndex.clear();
	}

	/**
	 * Get the XML tag used when writing persistent data.
	 */

	public java.lang.String getEntityXMLTag()
	{
		return "WilidlifeAnimal";
	}

	/**
	 * Get the presentation details version number.
	 */

	public long getPresentationDetailsVersion()
	{
		return 4;
	}

	/**
	 * Get the string used to label this entity in the UI.
	 */

	public java.lang.String getTypeString()
	{
		// The label is resolved through UIConstants on each call rather than cached here.
		return UIConstants.loadString("S_WILDLIFE_ANIMAL_LABEL");
	}

	/**
	 * Wildlife animals apply no category filtering.
	 */

	public void filterDataCategory(java.util.Enumeration data)
	{
	}

	/**
	 * Get all available table attributes for this entity.
	 */

	public SortedVector getAvailableAttributes()
	{
		// Each block below creates one TableColumnInfo for a column ID and takes its name and type
		// from getAttributeName and getAttributeType, so a column ID added here needs a matching
		// case in both switches or it shows as "?" with type 0.
		SortedVector attributes = new SortedVector();
		TableColumnInfo columnInfo;
		int CID;

		// Birth Date

		CID = 15;

		// Birth date has a help topic and no fixed field length; most columns below keep the same
		// zero minimum and column sizes.
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.BirthDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Column 45 takes the last birthing date label; like columns 38 and 41 to 44 it has an
		// empty help ID.
		CID = 45;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 17;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.BirthEase");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Columns 16, 21, 23 to 27, 31 and 41 to 45 use field length 7, the age column 38 uses 5,
		// and all others use 0.
		CID = 16;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.BirthWeight");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Breed is one of the columns set to fill spare width; every fill column here also uses
		// print size -1, as do the non-fill owner and breeder columns 28 and 39.
		CID = 13;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Breed");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 18;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Color");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 8;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Country");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Dam, sire and surrogate dam (11, 10, 12) share type code 14 with the ID column 0.
		CID = 11;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Dam");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 37;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.DamsAge");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Column 0 takes the ID label and fills spare width.
		CID = 0;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.DisplayName");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		// Columns 24 to 27 are labelled through S_FIRST_ADJ_WEIGHT_LABEL, S_FIRST_ADG_LABEL and
		// their second counterparts in getAttributeName.
		CID = 25;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.FirstADG");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 24;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.FirstADJWeight");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Columns 20 and 21 use help IDs for a first weight but take the weaning date and weight
		// labels, and 22 and 23 likewise take the yearling labels; validateEntity checks the
		// weaning and yearling dates themselves.
		CID = 21;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.FirstWeight");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 20;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.FirstWeightDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 9;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Gender");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 14;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Horns");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 29;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.LetterYear");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 3;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.MetalTag");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 1;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Name");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		// Notes is the only column with fixed sizes: minimum, column and print size are all 110.
		CID = 19;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(110);
		columnInfo.setColumnSize(110);
		columnInfo.setPrintSize(110);
		columnInfo.setHelpID("wildlife.tables.csh.column.Notes");
		attributes.addSortedElement(columnInfo);

		// Column 4 takes the brisket tag label in getAttributeName.
		CID = 4;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.OtherID");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// The owner column does not fill spare width yet uses print size -1; its type code 8 is
		// shared with the breeder column 39.
		CID = 28;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Owner");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 2;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.PlasticTag");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 6;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.RegistrationNumber");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 27;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.SecondADG");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 26;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.SecondADJWeight");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 23;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.SecondWeight");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 22;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.SecondWeightDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 10;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Sire");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 12;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.SurrogateDam");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 5;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Tattoo");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 7;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.TrackingNumber");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Current location, weight and weight date (30 to 32) follow; only location fills spare
		// width.
		CID = 30;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.CurrentLocation");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 31;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.CurrentWeight");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 32;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.CurrentWeightDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Columns 33 to 35 carry the due date and its start and end, all sharing the birth date
		// column's type code.
		CID = 33;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.DueDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 34;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.StartDueDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 35;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.EndDueDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Sire exposure (36) is a fill column with type code 0, unlike the sire column itself.
		CID = 36;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.SireExposure");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 39;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("wildlife.tables.csh.column.Breeder");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		// Sale date and price (43, 44) and purchase date and price (41, 42) have no help topic; ID
		// 40 appears nowhere in this class.
		CID = 43;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 44;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 41;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 42;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Age (38) is the only column with field length 5.
		CID = 38;

		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(5);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// One element has been added for each ID from 0 to 45 except 40, 45 in all.
		return attributes;
	}

	/**
	 * Get the name of an attribute for this entity, by column ID.
	 */

	public java.lang.String getAttributeName(int columnID)
	{
		// Each ID maps to a resource key resolved by UIConstants.loadString; 40 and any ID outside
		// 0 to 45 fall to the default and return "?".
		switch (columnID)
		{
			case 0:
				return UIConstants.loadString("S_ID_LABEL");

			case 1:
				return UIConstants.loadString("S_NAME_LABEL");

			case 2:
				return UIConstants.loadString("S_PLASTIC_TAG_LABEL");

			case 3:
				return UIConstants.loadString("S_METAL_TAG_LABEL");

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

			case 29:
				// ID 29 takes the plain year label, while its help topic in getAvailableAttributes
				// is the letter year.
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

			case 41:
				return UIConstants.loadString("S_PURCHASE_DATE_LABEL");

			case 42:
				return UIConstants.loadString("S_PURCHASE_PRICE_LABEL");

			case 43:
				return UIConstants.loadString("S_SALE_DATE_LABEL");

			case 44:
				return UIConstants.loadString("S_SALE_PRICE_LABEL");

			case 45:
				return UIConstants.loadString("S_LAST_BIRTHING_DATE");

			default:

				// Reached for 40, negative IDs and IDs above 45.
				return ("?");
		}
	}

	/**
	 * Get the type of an attribute for this entity, by column ID.
	 */

	public int getAttributeType(int columnID)
	{
		// Returns an opaque type code per column ID; IDs with no case, including 40, return 0, the
		// same code as the name and tag columns 1 to 8, so an unknown ID cannot be told apart from
		// them by type.
		switch (columnID)
		{
			case 0:
				return (14);

			case 1:
				return (0);

			case 2:
				return (0);

			case 3:
				return (0);

			case 4:
				return (0);

			case 5:
				return (0);

			case 6:
				return (0);

			case 7:
				return (0);

			case 8:
				return (0);

			case 9:
				return (7);

			case 10:
				return (14);

			case 11:
				return (14);

			case 12:
				return (14);

			case 13:
				return (9);

			case 14:
				return (0);

			case 15:
				return (5);

			case 16:
				return (2);

			case 17:
				return (0);

			case 18:
				return (0);

			case 19:
				return (6);

			case 20:
				return (5);

			case 21:
				return (2);

			case 22:
				return (5);

			case 23:
				return (2);

			case 24:
				return (2);

			case 25:
				return (2);

			case 26:
				return (2);

			case 27:
				return (2);

			case 28:
				return (8);

			case 29:
				return (0);

			case 30:
				return (0);

			case 31:
				return (2);

			case 32:
				return (5);

			case 33:
				return (5);

			case 34:
				return (5);

			case 35:
				return (5);

			case 36:
				return (0);

			case 37:
				return (1);

			case 38:
				return (1);

			case 39:
				return (8);

			case 41:
				return (5);

			case 42:
				return (3);

			case 43:
				return (5);

			case 44:
				return (3);

			case 45:
				return (5);

			default:

				return (0);
		}
	}

	/**
	 * Perform validation of a wildlife animal entity.
	 * @param entity The entity to validate.
	 * @exception EntityValidationException Thrown when any check fails.
	 */

	public void validateEntity(Entity entity) throws EntityValidationException
	{
		// Checks run in a fixed order and the first failure throws, so an entity with several
		// problems reports only the earliest; the cast means any other Entity subtype fails with
		// ClassCastException before any check runs.
		WildlifeAnimal animal = (WildlifeAnimal) entity;

		// Make sure the display name has been set.

		if ((animal.getDisplayName() == null) || animal.getDisplayName().equals(""))
		{
			throw new EntityValidationException(ERROR_NAME_REQUIRED, "Display name required.");
		}

		// Make sure a valid gender has been set.

		if ((animal.getGender() < 0) || (animal.getGender() > 2))
		{
			// Gender is accepted only in the range 0 to 2; a value of 3 or -1 reaches this throw.
			throw new EntityValidationException(ERROR_GENDER_REQUIRED, "Gender required.");
		}

		// Ensure we have a breed.

		if (animal.getBreed() == null)
		{
			throw new EntityValidationException(ERROR_BREED_REQUIRED, "Breed required.");
		}

		// Ensure horns is valid.

		if ((animal.getHorns() < 0) || (animal.getHorns() > 2))
		{
			// Horns uses the same 0 to 2 range as gender.
			throw new EntityValidationException(ERROR_HORNS_REQUIRED, "Horns required.");
		}

		// Make sure a birth date is set when an animal is raised.

		if (animal.isRaised())
		{
			// A birth year of 0 or less counts as unset, so a raised animal must carry a positive
			// year; an animal that is not raised may leave it unset.
			if (animal.getBirthDate().getYear() <= 0)
			{
				throw new EntityValidationException(ERROR_BIRTH_DATE_REQUIRED, "Birth date required.");
			}
		}

		// Validate the birth date.

		if (animal.getBirthDate().getYear() != 0)
		{
			// Full date validity is checked only when a year is present, so an unset date with
			// year 0 passes; a negative year on an animal that is not raised still reaches this
			// check.
			if (!RanchCalculator.isDateValid(animal.getBirthDate()))
			{
				throw new EntityValidationException(ERROR_INVALID_BIRTH_DATE, "Birth date is invalid.");
			}
		}

		// Make sure a valid status is set.

		if ((animal.getStatus() < 0) || (animal.getStatus() > 3))
		{
			// Status allows one more value than gender and horns: 0 to 3.
			throw new EntityValidationException(ERROR_STATUS_REQUIRED, "Status required.");
		}

		// Make sure a valid sire is set.

		if (!isParentValid(animal.getUniqueId(), animal.getSire()))
		{
			// isParentValid walks the sire's whole sire and dam ancestry, so this rejects the sire
			// if the animal itself appears anywhere above it, not just as the direct sire.
			throw new EntityValidationException(ERROR_INVALID_SIRE, "Sire is invalid.");
		}

		// Make sure a valid dam is set.

		if (!isParentValid(animal.getUniqueId(), animal.getDam()))
		{
			throw new EntityValidationException(ERROR_INVALID_DAM, "Dam is invalid.");
		}

		// Make sure a valid surrogate dam is set.

		if (!isParentValid(animal.getUniqueId(), animal.getSurrogateDam()))
		{
			// This reports ERROR_INVALID_DAM like the dam check above; only the message tells the
			// two apart.
			throw new EntityValidationException(ERROR_INVALID_DAM, "Surrogate Dam is invalid.");
		}

		// Ensure the current animal is not older than its dam. Skipped while synching.

		if (animal.getDam() != null && !RMSynchManager.IS_SYNCHING)
		{
			// The age comparison runs only when both birth years are non-zero and while
			// RMSynchManager.IS_SYNCHING is false. It uses isOnOrBefore, so an animal born on the
			// same day as its dam is rejected along with one born earlier.
			if (animal.getBirthDate().getYear() != 0  && animal.getDam().getBirthDate().getYear() != 0)
				if (animal.getBirthDate().isOnOrBefore(animal.getDam().getBirthDate()))
				{
					throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT,
						"The animal is older than it's parent.");
				}
		}

		// Ensure the current animal is not older than its surrogate dam.

		if (animal.getSurrogateDam() != null && !RMSynchManager.IS_SYNCHING)
		{
			// The same non-zero-year and not-synching rule applies to the surrogate dam, with the
			// same error code.
			if (animal.getBirthDate().getYear() != 0  && animal.getSurrogateDam().getBirthDate().getYear() != 0)
				if (animal.getBirthDate().isOnOrBefore(animal.getSurrogateDam().getBirthDate()))
				{
					throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT,
						"The animal is older than it's surrogate parent.");
				}
		}

		// Ensure the current animal is not older than its sire.

		if (animal.getSire() != null && !RMSynchManager.IS_SYNCHING)
		{
			// The sire gets the same comparison; all three parent checks share
			// ERROR_CHILD_OLDER_THAN_PARENT.
			if (animal.getBirthDate().getYear() != 0  && animal.getSire().getBirthDate().getYear() != 0)
				if ( (animal.getSire() != null) && animal.getBirthDate().isOnOrBefore(animal.getSire().getBirthDate()))
				{
					throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT,
						"The animal is older than it's parent.");
				}
		}

		// Make sure an owner has been selected.

		if (animal.getOwner() == null)
		{
			// getOwner returning null is the only owner condition checked.
			throw new EntityValidationException(ERROR_OWNER_REQUIRED, "Owner required.");
		}

		// Validate weaning and yearling dates.

		if (animal.getWeaningDate().getYear() > 0)
		{
			// Weaning and yearling dates are checked only when their year is positive; each must
			// be a valid date and must not fall before the birth date.
			if (!RanchCalculator.isDateValid(animal.getWeaningDate()))
			{
				throw new EntityValidationException(ERROR_WEANING_DATE_INVALID, "Weaning date invalid.");
			}
		}

		if (animal.getWeaningDate().getYear() > 0)
		{
			// isBefore is used here rather than isOnOrBefore, so weaning on the birth date itself
			// passes.
			if (animal.getWeaningDate().isBefore(animal.getBirthDate()))
			{
				throw new EntityValidationException(ERROR_WEANING_DATE_TOO_EARLY, "Weaning date is too early.");
			}
		}

		if (animal.getYearlingDate().getYear() > 0)
		{
			if (!RanchCalculator.isDateValid(animal.getYearlingDate()))
			{
				throw new EntityValidationException(ERROR_YEARLING_DATE_INVALID, "Yearling date invalid.");
			}
		}

		if (animal.getYearlingDate().getYear() > 0)
		{

			// Yearling dates follow the weaning rule: equal to the birth date passes, earlier
			// fails.
			if (animal.getYearlingDate().isBefore(animal.getBirthDate()))
			{
				throw new EntityValidationException(ERROR_YEARLING_DATE_TOO_EARLY, "Yearling date is too early.");
			}
		}

		// Ensure that another animal does not already exist with this animal's name.

		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");
		// A lookup result of "-1" means no stored animal matches; a match with an ID other than
		// this animal's own means the name is taken, while a match on itself, as when re-saving an
		// existing animal, passes.
		String entityId = category.lookupIDByEntity(animal);

		if (!entityId.equals("-1"))
		{
			if (!entityId.equals(animal.getUniqueId()))
			{
				throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS, "Name already exists.");
			}
		}

		// Ensure that the animal doesnt list itself as a parent.

		if (!animal.getUniqueId().equals("-1")) // Dont check for new.
		{
			// New animals still carry the ID "-1" and skip this test; for stored ones an equal
			// sire or dam ID rejects the animal. The surrogate dam ID is not compared here.
			if (animal.getUniqueId().equals(animal.getSireId()) || animal.getUniqueId().equals(animal.getDamId()))
			{
				throw new EntityValidationException(ERROR_SELF_PARENT_ERROR, "Animal cannot be its own parent.");
			}
		}
	}

	/**
	 * Reject a new entity whose unique ID has not been assigned.
	 */

	public void validateEntityAddition(Entity entity) throws EntityValidationException
	{
		// An ID of "-1" marks an entity that never received a sequence number, so an ID must be
		// assigned before adding, as forceDelete does with getNextSequenceNumber before addEntity.
		if (entity.getUniqueId().equals("-1"))
			throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE, "Unique ID cannot be -1 for a new entity");
	}



	/**
	 * Validate the removal of an entity from the data model.
	 * @param entity The entity to be removed.
	 * @exception EntityValidationException Thrown when any check fails.
	 */

	public void validateEntityRemoval(Entity entity) throws EntityValidationException
	{
		// Make sure the reference count has fallen to zero.

		if (entity.getCount() > 0)
		{
			// A positive reference count refuses removal before the device check runs, so a
			// referenced animal reports this code even on a child device.
			throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO, "Reference count is not zeror.");
		}

		// Child devices cannot delete parent entities.

		if ( ! RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").canDeleteEntityFromDevice(entity.getUniqueId()))
			throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD, "Cannot delete parent entity from Child device.");

	}

	/**
	 * Maintain parent events, the offspring index and reference counts after an entity is updated.
	 * @param entity The updated entity.
	 * @param oldEntity The entity before the update.
	 * @exception EntityValidationException thrown based on any failed validations.
	 */

	public void postUpdateEntity(Entity entity, Entity oldEntity) throws EntityValidationException
	{
		// Changes made here are not recorded in change history.

		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);

		// setIgnoreChanges returns the previous state, which the finally block restores, so the
		// dam updates below are not recorded and an exception still puts the caller's setting
		// back.
		try
		{

		// If a parent changed, remove the calf events from the old parent and
		// create calf events for the new parent.

		WildlifeAnimal animal = (WildlifeAnimal) entity;
		// oldEntity is the version before the update; both casts fail with ClassCastException for
		// any other entity type.
		WildlifeAnimal oldAnimal = (WildlifeAnimal) oldEntity;

		// Dam IDs are compared as strings, so this block runs only when the dam link changed;
		// moving a calf from dam X to dam Y removes X's calved event and adds one to Y.
		if (!animal.m_damId.equals(oldAnimal.m_damId))
		{
			// Each dam is resolved from its own version of the animal, so oldDam is the dam before
			// the change.
			WildlifeAnimal oldDam = oldAnimal.getDam();
			WildlifeAnimal newDam = animal.getDam();

			// Work on copies of these dams rather than the cached instances.

			if (oldDam != null)
				oldDam = (WildlifeAnimal)oldDam.cloneEntity();
			if (newDam != null)
				newDam = (WildlifeAnimal)newDam.cloneEntity();

			// Remove any AnimalCalvedEvents from the old dam.

			if (oldAnimal.getBirthDate().getYear() != 0)
			{
				if (oldDam != null)
				{
					// Events are fetched from the old dam by the updated animal's birth date, then
					// the loop keeps the first whose calf ID equals the animal's ID.
					Vector eventData = oldDam.getEvents(AnimalCalvedEvent.class, animal.getBirthDate());
					AnimalCalvedEvent event = null;

					// The loop stops at the first event whose calf ID matches. If none matches,
					// event ends null and nothing is removed.
					for (int idx = 0; idx < eventData.size(); idx++)
					{
						event = (AnimalCalvedEvent) eventData.get(idx);

						if (event.m_calfId.equals(oldAnimal.getUniqueId()))
							break;
						event = null;
					}

					if (event != null)
						oldDam.deleteEvent(event);
				}
			}

			// Add a calved event to the new dam.

			if (newDam != null)
			{
				if (animal.getBirthDate().getYear() != 0)
				{
					// The event gets its own clone of the birth date rather than sharing the
					// animal's date object.
					AnimalCalvedEvent newEvent = new AnimalCalvedEvent();
					newEvent.setCalf(animal.getUniqueId());
					newEvent.setEventDate(animal.getBirthDate().cloneDate());
					newDam.insertEvent(newEvent);
				}
			}

			// Update the two animals in the data base.

			if (oldDam != null)
				RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(oldDam);

			// Both dams are saved through the category; since this block runs only when the IDs
			// differ, the two are never the same animal.
			if (newDam != null)
				RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(newDam);
		}

		// The surrogate dam gets the same sequence, with AnimalDraftedEvent in place of
		// AnimalCalvedEvent.
		if (!animal.m_surrogateDamId.equals(oldAnimal.m_surrogateDamId))
		{
			WildlifeAnimal oldDam = oldAnimal.getSurrogateDam();
			WildlifeAnimal newDam = animal.getSurrogateDam();

			// Work on copies of these dams rather than the cached instances.

			if (oldDam != null)
				oldDam = (WildlifeAnimal)oldDam.cloneEntity();
			if (newDam != null)
				newDam = (WildlifeAnimal)newDam.cloneEntity();

			// Remove any AnimalDraftedEvents from the old dam.

			if (oldAnimal.getBirthDate().getYear() != 0)
			{
				if (oldDam != null)
				{
					// Lookup and matching follow the dam case: drafted events at the updated birth
					// date, first match by calf ID.
					Vector eventData = oldDam.getEvents(AnimalDraftedEvent.class, animal.getBirthDate());
					AnimalDraftedEvent event = null;

					// As with the dam, if nothing matches, nothing is deleted.
					for (int idx = 0; idx < eventData.size(); idx++)
					{
						event = (AnimalDraftedEvent) eventData.get(idx);

						if (event.m_calfId.equals(oldAnimal.getUniqueId()))
							break;
						event = null;
					}

					if (event != null)
						oldDam.deleteEvent(event);
				}
			}

			// Add a drafted event to the surrogate dam.

			if (newDam != null)
			{
				if (animal.getBirthDate().getYear() != 0)
				{
					AnimalDraftedEvent newEvent = new AnimalDraftedEvent();
					newEvent.setCalf(animal.getUniqueId());
					newEvent.setEventDate(animal.getBirthDate().cloneDate());
					newDam.insertEvent(newEvent);
				}
			}

			// Update the two animals in the data base.

			if (oldDam != null)
				RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(oldDam);

			if (newDam != null)
				RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(newDam);
		}

		// Update the initial event if the birth date has been changed.

		if (!animal.getBirthDate().equals(oldAnimal.getBirthDate()))
		{
			// Only the first InitialAnimalEvent in the animal's event array is redated, on the
			// updated entity itself rather than through a separate save here.
			for (int idx = 0; idx < animal.getAnimalEventData().length; idx++)
			{
				if (animal.getAnimalEventData()[idx] instanceof InitialAnimalEvent)
				{
					animal.getAnimalEventData()[idx].setEventDate(animal.getBirthDate());
					break;
				}
			}
		}

			// Make sure the dam/sire index is correctly updated.

			if (m_offspringIndex != null)
			{
			// Offspring links are rebuilt in two passes: each parent of the old version drops the
			// animal's ID, then each parent of the new version appends it. With sire S unchanged
			// and S's list [A, B], removing A gives [B] and re-adding gives [B, A], so an
			// unchanged parent still lists the animal once.
			WildlifeAnimal sire = oldAnimal.getSire();
			WildlifeAnimal dam = oldAnimal.getDam();
			WildlifeAnimal surrogate = oldAnimal.getSurrogateDam();

			if (sire != null)
			{
				Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());

				if (sireChildren != null)
					sireChildren.remove(oldAnimal.getUniqueId());

				// Each touched parent gets its estimated birth date recomputed from the children
				// it has left; this runs only while the index is built, which getChildrenFor
				// needs.
				resetEstBirthDateFor(sire.getUniqueId());
			}

			if (dam != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());

				if (damChildren != null)
					damChildren.remove(oldAnimal.getUniqueId());

				resetEstBirthDateFor(dam.getUniqueId());
			}

			if (surrogate != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());

				if (damChildren != null)
					damChildren.remove(oldAnimal.getUniqueId());

				resetEstBirthDateFor(surrogate.getUniqueId());
			}

			sire = animal.getSire();
			dam = animal.getDam();
			surrogate = animal.getSurrogateDam();

			if (sire != null)
			{
				Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());

				if (sireChildren == null)
					sireChildren = new Vector(10, 5);

				sireChildren.add(animal.getUniqueId());
				// Remove then put stores the vector under the sire's ID; for a list taken from the
				// map this re-stores the same object, and for a new one it creates the entry.
				m_offspringIndex.remove(sire.getUniqueId());
				m_offspringIndex.put(sire.getUniqueId(), sireChildren);

				resetEstBirthDateFor(sire.getUniqueId());
			}

			if (dam != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());

				if (damChildren == null)
					damChildren = new Vector(10, 5);

				damChildren.add(animal.getUniqueId());
				m_offspringIndex.remove(dam.getUniqueId());
				m_offspringIndex.put(dam.getUniqueId(), damChildren);

				resetEstBirthDateFor(dam.getUniqueId());
			}

			if (surrogate != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());

				if (damChildren == null)
					damChildren = new Vector(10, 5);

				damChildren.add(animal.getUniqueId());
				m_offspringIndex.remove(surrogate.getUniqueId());
				m_offspringIndex.put(surrogate.getUniqueId(), damChildren);

				resetEstBirthDateFor(surrogate.getUniqueId());
			}

			}

			// Ensure the reference count on this animals owner is correct for this entity.

			((ParentEntity)oldEntity).decrementReferencedEntities();
			((ParentEntity)entity).incrementReferencedEntities();

		}
		finally
		{
			// Reached on success or failure, including a failure in the reference count updates
			// just above, which run with history still suspended and move references from the old
			// version to the new one.
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	/**
	 * Remove parent events, offspring index entries and references after an entity is deleted.
	 * @param entity The entity that was just deleted.
	 * @exception EntityValidationException thrown based on any failed validations.
	 */

	public void postDeleteEntity(Entity entity) throws EntityValidationException
	{
		// Changes made here are not recorded in change history.

		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);

		// History is suspended for the dam updates and restored in finally, as in
		// postUpdateEntity.
		try
		{

			// Get rid of any parent/child event data from deleted animal.

			WildlifeAnimal animal = (WildlifeAnimal) entity;
			// Parents come from the deleted animal itself; events are removed only when its birth
			// year is non-zero, because only then did postAddEntity or postUpdateEntity create
			// them.
			WildlifeAnimal dam = animal.getDam();
			WildlifeAnimal surrogate = animal.getSurrogateDam();

			if (animal.getBirthDate().getYear() != 0)
			{
				if (dam != null)
				{
					// Work on a copy of the dam rather than the cached instance.
					dam = (WildlifeAnimal)dam.cloneEntity();

					Vector eventData = dam.getEvents(AnimalCalvedEvent.class, animal.getBirthDate());
					AnimalCalvedEvent event = null;

					// If no calf ID matches, nothing is deleted.
					for (int idx = 0; idx < eventData.size(); idx++)
					{
						event = (AnimalCalvedEvent) eventData.get(idx);

						if (event.m_calfId.equals(animal.getUniqueId()))
							break;
						event = null;
					}

					if (event != null)
						dam.deleteEvent(event);

					// The dam is saved even when no calved event matched, so it is written back on
					// every delete with a known birth year.
					RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(dam);
				}
			}

			if (animal.getBirthDate().getYear() != 0)
			{
				if (surrogate != null)
				{
					// Work on a copy of the surrogate dam rather than the cached instance.
					surrogate = (WildlifeAnimal)surrogate.cloneEntity();

					Vector eventData = surrogate.getEvents(AnimalDraftedEvent.class, animal.getBirthDate());
					AnimalDraftedEvent event = null;

					for (int idx = 0; idx < eventData.size(); idx++)
					{
						event = (AnimalDraftedEvent) eventData.get(idx);

						if (event.m_calfId.equals(animal.getUniqueId()))
							break;
						event = null;
					}

					if (event != null)
						surrogate.deleteEvent(event);

					RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(surrogate);
				}
			}

			// dam and surrogate may now hold clones, but this block reads only their unique IDs;
			// the sire has no events to edit, so it was never cloned.
			if (m_offspringIndex != null)
			{
			WildlifeAnimal sire = animal.getSire();

			if (sire != null)
			{
				Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());

				// Vector.remove drops only the first occurrence of the ID.
				if (sireChildren != null)
					sireChildren.remove(animal.getUniqueId());

				resetEstBirthDateFor(sire.getUniqueId());
			}

			if (dam != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());

				if (damChildren != null)
					damChildren.remove(animal.getUniqueId());

				resetEstBirthDateFor(dam.getUniqueId());
			}

			if (surrogate != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());

				if (damChildren != null)
					damChildren.remove(animal.getUniqueId());

				resetEstBirthDateFor(surrogate.getUniqueId());
			}

			}

			// Ensure the reference count on this animal's owner is correct.

			((ParentEntity)entity).decrementReferencedEntities();
		}
		finally
		{
			// Restores the caller's history state after the reference count decrement just above,
			// even if that decrement throws.
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	/**
	 * Add parent events, offspring index entries and references after an entity is added.
	 * @param entity The entity that was just added.
	 * @exception EntityValidationException thrown based on any failed validations.
	 */

	public void postAddEntity(Entity entity) throws EntityValidationException
	{
		// Changes made here are not recorded in change history.

		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);

		// Same suspension pattern as the other two hooks.
		try
		{

			// For an animal entity, we need to insert a calf event for it's parent.

			WildlifeAnimal animal = (WildlifeAnimal) entity;
			WildlifeAnimal dam = animal.getDam();
			WildlifeAnimal surrogate = animal.getSurrogateDam();

			// The dam and surrogate dam receive calved and drafted events only when the birth year
			// is non-zero; an animal with an unknown birth date still gets index entries and
			// reference counts but no parent events.
			if (animal.getBirthDate().getYear() != 0)
			{
				if (dam != null)
				{
					// Work on a copy of the dam rather than the cached instance.
					dam = (WildlifeAnimal)dam.cloneEntity();

					AnimalCalvedEvent event = new AnimalCalvedEvent();
					event.setCalf(animal.getUniqueId());
					// Each event holds its own clone of the birth date.
					event.setEventDate(animal.getBirthDate().cloneDate());
	
					dam.insertEvent(event);
	
					RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(dam);
				}
			}

			if (animal.getBirthDate().getYear() != 0)
			{
				if (surrogate != null)
				{
					// Work on a copy of the surrogate dam rather than the cached instance.
					surrogate = (WildlifeAnimal)surrogate.cloneEntity();

					AnimalDraftedEvent event = new AnimalDraftedEvent();
					event.setCalf(animal.getUniqueId());
					event.setEventDate(animal.getBirthDate().cloneDate());
	
					surrogate.insertEvent(event);
	
					RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").updateEntity(surrogate);
				}
			}

			// If the index has not been built, nothing is recorded here; getOffspringIndex
			// includes this animal when it later scans the category.
			if (m_offspringIndex != null)
			{
			WildlifeAnimal sire = animal.getSire();

			if (sire != null)
			{
				Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());

				if (sireChildren == null)
					sireChildren = new Vector(10, 5);

				// A new Vector(10, 5) starts with room for 10 IDs and grows by 5; if sire and dam
				// are the same animal, that parent's list gets the child's ID twice.
				sireChildren.add(animal.getUniqueId());
				m_offspringIndex.remove(sire.getUniqueId());
				m_offspringIndex.put(sire.getUniqueId(), sireChildren);

				resetEstBirthDateFor(sire.getUniqueId());
			}

			if (dam != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());

				if (damChildren == null)
					damChildren = new Vector(10, 5);

				damChildren.add(animal.getUniqueId());
				m_offspringIndex.remove(dam.getUniqueId());
				m_offspringIndex.put(dam.getUniqueId(), damChildren);

				resetEstBirthDateFor(dam.getUniqueId());
			}

			if (surrogate != null)
			{
				Vector damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());

				if (damChildren == null)
					damChildren = new Vector(10, 5);

				damChildren.add(animal.getUniqueId());
				m_offspringIndex.remove(surrogate.getUniqueId());
				m_offspringIndex.put(surrogate.getUniqueId(), damChildren);

				resetEstBirthDateFor(surrogate.getUniqueId());
			}

			}

			// Ensure the reference count on this animals owner is correct.

			((ParentEntity)entity).incrementReferencedEntities();
		}
		finally
		{
			// Restores the caller's history state after the reference count increment above, even
			// if it throws.
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	/**
	 * Get whether the entire entity set should be cached.
	 */

	public boolean isCacheAllEnabled()
	{
		// The whole entity set is cached, with the cache size and timeout given by the next two
		// methods.
		return true;
	}

	/**
	 * Get the entity cache size.
	 */

	public int getEntityCacheSize()
	{
		return 5000;
	}

	/**
	 * Get the entity timeout interval.
	 */

	public long getEntityTimeoutInterval()
	{
		return (5000);
	}

	/**
	 * Get the presentation details associated with this entity type manager.
	 */

	public PresentationDetails getPresentationDetails()
	{
		return (m_presentationDetails);
	}

	/**
	 * Set the presentation details associated with this entity type manager.
 	 */

	public void setPresentationDetails(PresentationDetails presentationDetails)
	{
		// The cast means any PresentationDetails that is not a WildlifeAnimalPresentationDetails
		// fails with ClassCastException; null is stored as is.
		m_presentationDetails = (WildlifeAnimalPresentationDetails) presentationDetails;
	}

	/**
	 * Instantiate a presentation details object and install it in this
	 * object.
	 */

	public PresentationDetails instantiatePresentationDetails()
	{
		// Replaces the details built by the field initializer and returns the instance now
		// installed.
		m_presentationDetails = new WildlifeAnimalPresentationDetails();
		return (m_presentationDetails);
	}

	/**
	 * Get the version number of this category.
	 */

	public long getVersion()
	{
		return (17);
	}

	/**
	 * Discard the offspring index so that it is rebuilt on the next call to getOffspringIndex.
	 */

	public static void resetOffspringIndex()
	{
		// Only sets the static reference to null; the next getOffspringIndex call rebuilds it, and
		// until then the post hooks skip index upkeep and getChildrenFor returns null.
		m_offspringIndex = null;
	}

	/**
	 * Get the wildlife animal offspring index, building it if needed.
	 */

	public Hashtable getOffspringIndex()
	{
		if (m_offspringIndex == null)
		{
			// The rebuild loads every animal in the category and records it under each of its
			// sire, dam and surrogate dam, so an animal whose dam is also its surrogate is listed
			// twice under that parent.
			m_offspringIndex = new Hashtable();

			DataCategory wildlifeCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");
			Enumeration animalIds = wildlifeCategory.getEntityIds();

			while (animalIds.hasMoreElements())
			{
				String animalId = (String) animalIds.nextElement();

				WildlifeAnimal animal = (WildlifeAnimal) wildlifeCategory.loadEntity(animalId);
				WildlifeAnimal sire = animal.getSire();
				WildlifeAnimal dam = animal.getDam();
				WildlifeAnimal surrogate = animal.getSurrogateDam();

				if (sire != null)
				{
					Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());

					if (sireChildren == null)
						sireChildren = new Vector(10, 5);

					sireChildren.add(animal.getUniqueId());
					m_offspringIndex.remove(sire.getUniqueId());
					m_offspringIndex.put(sire.getUniqueId(), sireChildren);
				}

				if (dam != null)
				{
					Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());

					if (damChildren == null)
						damChildren = new Vector(10, 5);

					damChildren.add(animal.getUniqueId());
					m_offspringIndex.remove(dam.getUniqueId());
					m_offspringIndex.put(dam.getUniqueId(), damChildren);
				}

				if (surrogate != null)
				{
					Vector damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());

					if (damChildren == null)
						damChildren = new Vector(10, 5);

					damChildren.add(animal.getUniqueId());
					m_offspringIndex.remove(surrogate.getUniqueId());
					m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
				}
			}
		}

		// Estimated birth dates are not computed during a rebuild; resetEstBirthDateFor or
		// getEstimatedBirthDateFor fills them in later.
		return (m_offspringIndex);
	}

	/**
	 * Determine if the animal with the passed entity ID has or had any offspring.
	 */

	public boolean hasOffspring(String animalID)
	{
		// Does not build the index, so before getOffspringIndex runs every animal reports false.
		// Keys are only added, except when the whole map is cleared or dropped, so a parent whose
		// children were all deleted or reassigned keeps an empty list and still reports true.
		if (m_offspringIndex == null)
			return (false);

		if (m_offspringIndex.get(animalID) != null)
			return (true);

		return (false);
	}

	/**
	 * Get the entire child offspring for the passed in animal ID.
	 */

	public String[] getEntireOffspringForAnimal(String animalID)
	{
		// The hashtable serves as a visited set keyed by child ID; its keys become the result, in
		// the table's enumeration order rather than by generation.
		Hashtable offspringMap = new Hashtable();

		getEntireOffspringForAnimal(offspringMap, animalID);

		String[] result = new String[offspringMap.size()];
		Enumeration offspringList = offspringMap.keys();
		int idx = 0;

		while (offspringList.hasMoreElements())
			result[idx++] = (String) offspringList.nextElement();

		return (result);
	}

	/**
	 * Get the entire set of offspring for the passed in animal ID.
	 */

	protected void getEntireOffspringForAnimal(Hashtable offspring, String animalID)
	{

		// Reads m_offspringIndex without building it, so getOffspringIndex must have run before
		// this is called.
		Vector children = (Vector) m_offspringIndex.get(animalID);

		// Animals without offspring have no entry in the index.

		if (children == null)
			return;

		for (int idx = 0; idx < children.size(); idx++)
		{
			String child = (String) children.get(idx);

			// An ID already in the map is neither added nor descended into again, so a descendant
			// reachable through two lines counts once: for A with children B and C, where both
			// list D, the result holds B, C and D.
			if (offspring.get(child) == null)
			{
				offspring.put(child, new Boolean(true));
				getEntireOffspringForAnimal(offspring, child);
			}
		}
	}

	/**
	 * Determine if the passed in parent is valid, i.e. the animal does not appear in the parent's ancestry.
	 */

	protected boolean isParentValid(String animalId, WildlifeAnimal parent)
	{
		// Returns false when animalId is the parent or appears anywhere in its sire and dam lines;
		// surrogate dams are not followed. If A's proposed sire B has A as its dam, the call for B
		// descends to A and fails.
		if (parent == null)
			return (true);

		if (animalId.equals(parent.getUniqueId()))
			return (false);

		if (!isParentValid(animalId, parent.getSire()))
			return (false);

		if (!isParentValid(animalId, parent.getDam()))
			return (false);

		return (true);
	}

	/**
	 * Returns true indicating that wildlife animal supports calendar events.
	 */

	public boolean supportsCalendarEvents()
	{
		return true;
	}

	/**
	 * No entity editor extensions are supported for wildlife animals.
	 */

	public EditorExtension[] getEditorExtensions(String category)
	{
		// A fresh empty array on each call, never null.
		return new EditorExtension[0];
	}

	/**
	 * No category screen extensions are supported for wildlife animals.
	 */

	public CategoryExtension[] getCategoryExtensions(String category)
	{
		return new CategoryExtension[0];
	}

	/**
	 * No action is needed when a wildlife animal is pre-created.
	 */

	public void entityPreCreated(ParentEntity entity)
	{
	}

	/**
	 * Get the entity IDs of all the direct children for the animal with the passed in entity ID.
	 * @param id The entity ID of the parent animal for which to get the children.
	 * @return The entity IDs of all the direct children, or null if the offspring index is not built.
	 */

	public static String[] getChildrenFor(String id)
	{
		// Returns null, not an empty array, when the index has not been built; the post hooks call
		// resetEstBirthDateFor only inside their non-null index checks.
		if (m_offspringIndex == null)
			return null;

		Vector children = (Vector) m_offspringIndex.get(id);

		if (children != null)
		{
			// The IDs are copied into a new array, so the result does not alias the index's
			// vector; a parent with no entry yields an empty array.
			String[] result = new String[children.size()];

			for (int idx = 0; idx < children.size(); idx++)
				result[idx] = (String) children.get(idx);

			return result;
		}

		return new String[0];
	}

	/**
	 * Set the est birth date for the animal represented by the passed in entity ID.
	 * This date is two years before the earliest birth date of the offspring.
	 * @param animalId The entity ID of the animal for which to reset the est birth date.
	 */

	public void resetEstBirthDateFor(String animalId)
	{
		// The first child's birth date seeds the search even if its year is 0; later children
		// replace it only when their year is positive and earlier. With children born in 2012 and
		// 2010, the earliest is 2010 and the stored estimate is 2008.
		Date estBirthDate = null;

		String[] offpsringIds = getChildrenFor(animalId);

		for (int idx = 0; idx < offpsringIds.length; idx++)
		{
			try
			{
				// A child that fails to load is skipped, so the estimate comes from the children
				// that do load.
				WildlifeAnimal curAnimal = (WildlifeAnimal) RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").loadEntity(offpsringIds[idx]);

				if (estBirthDate == null)
					estBirthDate = curAnimal.getBirthDate();
				else
				{
					if (curAnimal.getBirthDate().getYear() > 0)
					{
						if (curAnimal.getBirthDate().isBefore(estBirthDate))
							estBirthDate = curAnimal.getBirthDate();
					}
				}
			}
			catch (RanchManagerSystemException e)
			{
				// Skip offspring that cannot be loaded.
			}
		}

		// The date is cloned before its year is lowered so the child's own birth date stays
		// unchanged. When no child has a usable date, the map keeps any earlier entry for this
		// animal.
		if (estBirthDate != null && estBirthDate.getYear() != 0)
		{
			estBirthDate = estBirthDate.cloneDate();
			estBirthDate.setYear(estBirthDate.getYear() - 2);
			m_unknownBirthDateIndex.put(animalId, estBirthDate);
		}
	}

	/**
	 * Get the estimated birth date.
	 * @param animal The animal for which to get the estimated birth date.
	 * @return The estimated birth date.
	 */

	public static Date getEstimatedBirthDateFor(WildlifeAnimal animal)
	{
		// An animal with a known birth year gets that date back directly and never uses an
		// estimate.
		if (animal.getBirthDate().getYear() != 0)
		{
			return animal.getBirthDate();
		}

		// A cached estimate wins; otherwise the same earliest-child search as resetEstBirthDateFor
		// runs, but a load failure here propagates instead of being skipped.
		Date estBirthDate = (Date) m_unknownBirthDateIndex.get(animal.getUniqueId());

		if (estBirthDate == null)
		{
			// getChildrenFor returns null before the index is built, so this path needs
			// getOffspringIndex to have run.
			String[] offpsringIds = getChildrenFor(animal.getUniqueId());

			for (int idx = 0; idx < offpsringIds.length; idx++)
			{
				WildlifeAnimal curAnimal = (WildlifeAnimal) RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").loadEntity(offpsringIds[idx]);

				if (estBirthDate == null)
					estBirthDate = curAnimal.getBirthDate();
				else
				{
					if (curAnimal.getBirthDate().getYear() > 0)
					{
						if (curAnimal.getBirthDate().isBefore(estBirthDate))
							estBirthDate = curAnimal.getBirthDate();
					}
				}
			}

			// If the only date found has year 0, that child's date object is returned uncached;
			// with no children at all the result is null.
			if (estBirthDate != null && estBirthDate.getYear() != 0)
			{
				estBirthDate = estBirthDate.cloneDate();
				estBirthDate.setYear(estBirthDate.getYear() - 2);
				m_unknownBirthDateIndex.put(animal.getUniqueId(), estBirthDate);
			}

			return estBirthDate;
		}
		else
		{
			return estBirthDate;
		}
	}

	/**
	 * Set the wildlife animal displayed name.
	 */

	public void updateDisplayName(ParentEntity entity, String displayName)
	{
		((WildlifeAnimal) entity).setDisplayName(displayName);
	}

	/**
 	 * Replace references to the animal with a dummy unknown animal and remove its resident history.
	 * @param entityId The ID of the animal to remove.
	 */

	public void forceDelete(String entityId) throws EntityValidationException
	{
		// Lookup the dummy unknown animal, adding it if it does not exist.

		DataCategory wildlifeAnimalCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");

		// The dummy is found by name: an animal carrying only the name "Unknown" serves as the
		// lookup key, and "-1" means none exists yet.
		WildlifeAnimal unknownAnimal = new WildlifeAnimal();
		unknownAnimal.setName("Unknown");
		String unknownAnimalId = wildlifeAnimalCategory.lookupIDByEntity(unknownAnimal);

		if (unknownAnimalId.equals("-1"))
		{
			// Add in a default dummy animal.

			unknownAnimal.setUniqueId(wildlifeAnimalCategory.getNextSequenceNumber());
			// The ID is taken from the category's sequence before the entity is added, since
			// additions with ID "-1" are rejected by validateEntityAddition.
			unknownAnimalId = unknownAnimal.getUniqueId();
			unknownAnimal.setHorns(0);

			// Use the first breed available.

			Enumeration breedIds = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeBreedCategory").getEntityIds();

			// The first breed ID the breed category enumerates is used; if there are none, no
			// breed is set.
			if (breedIds.hasMoreElements())
			{
				String breedId = (String) breedIds.nextElement();
				unknownAnimal.setBreed(breedId);
			}

			// A dummy that is not raised needs no birth date under validateEntity.
			unknownAnimal.setRaised(false);

			// Check to see whether a dummy unknown owner exists.

			Owner unknownOwner = new Owner();
			unknownOwner.setName("Unknown");
			DataCategory ownerCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
			// The dummy owner is found or created before the animal is added, so the dummy animal
			// has an owner ID to reference, which validateEntity requires.
			String unknownOwnerId = ownerCategory.lookupIDByEntity(unknownOwner);

			if (unknownOwnerId.equals("-1"))
			{
				unknownOwner.setUniqueId(ownerCategory.getNextSequenceNumber());
				unknownOwnerId = unknownOwner.getUniqueId();
				ownerCategory.addEntity(unknownOwner);
			}

			// Link in this unknown owner.

			unknownAnimal.setOwner(unknownOwnerId);

			// Gender 0 and horns 0 both sit inside the 0 to 2 ranges that validateEntity accepts.
			unknownAnimal.setGender(0);

			wildlifeAnimalCategory.addEntity(unknownAnimal);
		}
		else
		{
			// Only unknownAnimalId is used from here on; references are redirected after the dummy
			// exists, so every changed entity points at a stored animal.
			unknownAnimal.setUniqueId(unknownAnimalId);
		}

		// Replace all references to the removed animal with this dummy animal.

		RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").removeReferencesFromChangedEntities("WildlifeAnimalCategory", entityId, unknownAnimalId);

		// Remove the animal's resident history from locations.

		LocationEntityTypeManager.removeResidents(LocationEntityTypeManager.getResidentHistoryForAnimal(entityId, "WildlifeAnimalCategory"));
	}

	/**
	 * Append the image names of all wildlife animals.
	 * @param list The list to append the image names to.
	 */

	public void appendImageNames(Vector<String> list)
	{
		// Loads every animal in the category and lets each append its own names; the list is only
		// appended to, so names already in it stay.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");

		Enumeration animalIds = category.getEntityIds();

		while (animalIds.hasMoreElements())
		{
			String animalId = (String) animalIds.nextElement();
			WildlifeAnimal animal = (WildlifeAnimal) category.loadEntity(animalId);

			animal.appendImageNames(list);
		}
	}

	/**
	 * Append the missing image names of all wildlife animals.
	 * @param list The list to append the image names to.
	 */

	public void appendMissingImageNames(Vector<String> list)
	{
		// Same scan as appendImageNames, delegating to each animal's appendMissingImageNames.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");

		Enumeration animalIds = category.getEntityIds();

		while (animalIds.hasMoreElements())
		{
			String animalId = (String) animalIds.nextElement();
			WildlifeAnimal animal = (WildlifeAnimal) category.loadEntity(animalId);

			animal.appendMissingImageNames(list);
		}
	}

	/**
	 * Created eagerly so getPresentationDetails returns a value before either setter runs; unlike
	 * the two maps below it belongs to one instance.
	 */
	private WildlifeAnimalPresentationDetails m_presentationDetails = new WildlifeAnimalPresentationDetails();



	/**
	 * Static map from parent ID to a Vector of child IDs for sire, dam and surrogate dam links;
	 * null until getOffspringIndex builds it and shared by every manager instance.
	 */
	private static Hashtable m_offspringIndex = null;
	/**
	 * Static map from animal ID to an estimated birth date two years before its earliest known
	 * child; created once and emptied only by the constructor.
	 */
	private static Hashtable m_unknownBirthDateIndex = new Hashtable();
}
