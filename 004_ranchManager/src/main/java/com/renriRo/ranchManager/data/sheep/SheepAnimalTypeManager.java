/*
 * Describes the sheep animal entity type to the data model. It builds table column descriptors
 * from attribute IDs through getAttributeName and getAttributeType, and it validates animals
 * before they are added, updated or removed. After an add, update or delete, the post hooks keep
 * two things in step: each dam's lambed events and each surrogate dam's drafted events, and a
 * static offspring index that maps a parent's unique ID to a Vector of child IDs. That index is
 * built lazily by getOffspringIndex. A second static table caches estimated birth dates for
 * parents, taken from their earliest child, and forceDelete moves references to a placeholder
 * "Unknown" animal.
 */
package com.renriRo.ranchManager.data.sheep;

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
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class manages the Sheep Animal type.  It describes the table columns,
 * validates sheep animals and keeps the offspring index up to date.
 */
public class SheepAnimalTypeManager implements EntityTypeManager {

    /**
     * Error codes carried by the EntityValidationException instances thrown below. The values are
     * not in declaration order (107 sits between 103 and 104), but each constant has a distinct
     * value, so a caller can branch on the code alone.
     */
    public static final int ERROR_NAME_REQUIRED	= 101;	
    public static final int ERROR_GENDER_REQUIRED	= 102;
    public static final int ERROR_BREED_REQUIRED	= 103;
    public static final int ERROR_HORNS_REQUIRED	= 107;
    public static final int ERROR_BIRTH_DATE_REQUIRED	= 104;
    public static final int ERROR_INVALID_BIRTH_DATE = 105;
    public static final int ERROR_STATUS_REQUIRED = 106;
    public static final int ERROR_INVALID_SIRE = 108;
    /**
     * Used for both the dam and the surrogate dam checks in validateEntity, so only the message
     * text tells the two failures apart.
     */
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
	 * Constructs the SheepAnimalTypeManager
	 */
	public SheepAnimalTypeManager() {
        // Both tables are static, so building any new manager empties the offspring index and the
        // estimated-birth-date cache shared by every instance. The offspring index starts out null
        // and stays null until getOffspringIndex runs, which is why it needs the guard.
        if (m_offspringIndex != null) {
            m_offspringIndex.clear();
        }
        // The estimated-date cache is created when the class loads, so this guard only matters if
        // the field is ever set to null. Clearing the cache here means estimates are recomputed on
        // demand by getEstimatedBirthDateFor.
        if (m_unknownBirthDateIndex != null) {
            m_unknownBirthDateIndex.clear();
        }
	}
    
    /**
     * Retrieves the entity XML tag.
     */
    public String getEntityXMLTag() {
        // Fixed tag string returned to the framework for this entity type, independent of the
        // localized type string from getTypeString.
        return "SheepAnimal";
    }

	/**
	 * Gets a sorted vector of TableColumnInfo that describes the columns and column
	 * characteristics for the table representation of attributes for this entity.
	 *
	 * @return Vector the sorted vector of TableColumnInfo
	 */
	public SortedVector getAvailableAttributes() {
		// Builds one TableColumnInfo for each attribute ID from 0 to 53, each ID exactly once.
		// Every descriptor takes its header from getAttributeName and its field type from
		// getAttributeType, so a new column also needs a case in both switches. Without those
		// cases it would show "?" with type 0.
		SortedVector	allAttributes;
		TableColumnInfo	columnInfo;
		int				CID;

		// A new SortedVector and new descriptors are created on every call, so a caller can change
		// the returned columns without affecting later calls. Descriptors go in through
		// addSortedElement rather than plain appends.
		allAttributes = new SortedVector();

		// Birth date column. Like every block below, it reuses the same local variables, and
		// setColumnName and setColumnType take the ID so that the header and type always match the
		// switch methods.
		CID = 15;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		// Field length is 0 for most text, reference and date columns here. The weight, gain,
		// money and day/month-count columns, and some dates such as last birthing, sale, purchase
		// and withdrawal, use 7 instead. Only the age column uses 5.
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.BirthDate");
		// Print size is -2 for most columns. It is -1 for the fill columns and for owner, breeder
		// and group, and notes is the only column with a positive value.
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // last birthing date
		CID = 50;
		// Last birthing date is one of the columns with an empty help ID. The same holds for sale
		// and purchase date and price, assessed value, age, days old, months old, withdrawal date
		// and both expense columns.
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
		allAttributes.addSortedElement(columnInfo);

        // birth type
        CID = 47;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("sheep.tables.csh.column.BirthType");
        columnInfo.setPrintSize(-2);
        allAttributes.addSortedElement(columnInfo);
        
        // birth ease
		CID = 17;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.BirthEase");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);
        
        // birth weight
		CID = 16;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.BirthWeight");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // breed
		CID = 13;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Breed");
		// Breed is a fill column. The fill columns in this method are breed, dam, display name,
		// name, sire, surrogate dam, current location and sire exposure.
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // color
		CID = 18;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Color");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // country
		CID = 8;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Country");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // dam
		CID = 11;
		// Dam (ID 11) shares field type 13 with sire (10), surrogate dam (12) and display name (0)
		// in getAttributeType.
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Dam");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // dams age
		CID = 37;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.DamsAge");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // display name
		CID = 0;
		// Display name uses ID 0, whose header comes from the S_ID_LABEL key rather than a name
		// key.
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.DisplayName");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // first ADG
		CID = 25;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.FirstADG");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // first ADJ weight
		CID = 24;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.FirstADJWeight");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // first weight
		CID = 21;
		// The "first weight" and "first weight date" columns (IDs 21 and 20) get their headers
		// from the weaning label keys. The "second" pair (23 and 22) get theirs from the yearling
		// keys.
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.FirstWeight");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // first weight date
		CID = 20;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.FirstWeightDate");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // gender
		CID = 9;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Gender");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // horns
		CID = 14;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Horns");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // letter year
		CID = 29;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.LetterYear");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // metal tag
		CID = 3;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.MetalTag");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // NAME
		CID = 1;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Name");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // NOTES
		CID = 19;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		// Notes is the only column given a nonzero minimum and column size (110 each). Every other
		// descriptor here leaves both at 0.
		columnInfo.setMinimumSize(110);
		columnInfo.setColumnSize(110);
		columnInfo.setHelpID("sheep.tables.csh.column.Notes");
		columnInfo.setPrintSize(110);
		allAttributes.addSortedElement(columnInfo);

        // other tag
		CID = 4;
		// The help ID says OtherID, but getAttributeName gives this column (ID 4) its header from
		// S_BRISKET_TAG_LABEL.
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.OtherID");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // Owner
		CID = 28;
		// Owner (ID 28) and breeder (ID 39) both report field type 8.
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Owner");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // plastic tag
		CID = 2;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.PlasticTag");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // registration number
		CID = 6;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.RegistrationNumber");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // second ADG
		CID = 27;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.SecondADG");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // second ADJ weight
		CID = 26;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.SecondADJWeight");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // second weight
		CID = 23;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.SecondWeight");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // second weight date
		CID = 22;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.SecondWeightDate");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // sire
		CID = 10;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Sire");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // surrogate dam
		CID = 12;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.SurrogateDam");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // tattoo
		CID = 5;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Tattoo");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // tracking number
		CID = 7;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.TrackingNumber");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // Current location
		CID = 30;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.CurrentLocation");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // Current weight
		CID = 31;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.CurrentWeight");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // Current weight date
		CID = 32;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.CurrentWeightDate");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // due date
		CID = 33;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.DueDate");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // start due date
		CID = 34;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.StartDueDate");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // end due date
		CID = 35;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.EndDueDate");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // sire exposure
		CID = 36;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.SireExposure");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);
        
        // breeder
		CID = 39;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Breeder");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // scrapie genotype
		CID = 40;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.ScarpieGenotype");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);
        
        // sale date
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
		allAttributes.addSortedElement(columnInfo);

        // sale price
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
		allAttributes.addSortedElement(columnInfo);

        // purchase date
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
		allAttributes.addSortedElement(columnInfo);

        // purchase price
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
		allAttributes.addSortedElement(columnInfo);

        // assessed value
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
		allAttributes.addSortedElement(columnInfo);

        // group
		CID = 46;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("sheep.tables.csh.column.Group");
		columnInfo.setPrintSize(-1);
		allAttributes.addSortedElement(columnInfo);

        // age
		CID = 38;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		// Age is the only column with a field length of 5.
		columnInfo.setFieldLength(5);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		allAttributes.addSortedElement(columnInfo);

        // days old
		CID = 48;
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
		allAttributes.addSortedElement(columnInfo);

        // months old
		CID = 49;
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
		allAttributes.addSortedElement(columnInfo);

        // withdrawal date
		CID = 51;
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
		allAttributes.addSortedElement(columnInfo);

        // total expenses
		CID = 52;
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
		allAttributes.addSortedElement(columnInfo);
        
        // yearly expenses
		CID = 53;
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
		allAttributes.addSortedElement(columnInfo);

		// The result holds 54 descriptors, one for each case in getAttributeName other than the
		// default.
		return allAttributes;
	}	

	/**
	 * Retrieves the attribute name for a specified attribute ID.  If the attribute
	 * ID is not valid "?" is returned.
	 *
	 * @param attributeID the ID of the attribute to retrieve the name for
	 */
	public String getAttributeName(int attributeID) {
		// Each known ID maps to a resource key resolved by UIConstants.loadString, so headers
		// follow the loaded language. IDs outside 0 to 53, including negative ones, fall to the
		// default.
		switch(attributeID) {
	
		case 0:
			return UIConstants.loadString("S_ID_LABEL");

		case 1:
			return UIConstants.loadString("S_NAME_LABEL");

		case 2:
			return UIConstants.loadString("S_PLASTIC_TAG_LABEL");

        case 3:
            return UIConstants.loadString("S_METAL_TAG_LABEL");

        case 4:
            // ID 4 is labelled from S_BRISKET_TAG_LABEL. The column built for it in
            // getAvailableAttributes is commented as "other tag".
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
            // Birth weight uses a HEADER key, and notes (case 19) and owner (case 28) use TITLE
            // keys. Most other cases use LABEL keys.
            return UIConstants.loadString("S_BIRTH_WEIGHT_HEADER");

        case 17:
            return UIConstants.loadString("S_BIRTH_EASE_LABEL");

        case 18:
            return UIConstants.loadString("S_COLOR_LABEL");

        case 19:
            return UIConstants.loadString("S_NOTES_TITLE");
        
        case 20:
            // IDs 20 to 23 are headed as weaning and yearling date and weight. validateEntity
            // checks the weaning and yearling dates through getWeaningDate and getYearlingDate.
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

        case 45:
            return UIConstants.loadString("S_ASSESSED_VALUE_LABEL");

        case 46:
            return UIConstants.loadString("S_GROUP_LABEL");

        case 47:
            return UIConstants.loadString("S_BIRTH_TYPE_LABEL");
            
        case 48:
            return UIConstants.loadString("S_DAYS_OLD");
            
        case 49:
            return UIConstants.loadString("S_MONTHS_OLD");
            
        case 50:
            return UIConstants.loadString("S_LAST_BIRTHING_DATE");
            
        case 51:
            return UIConstants.loadString("S_WITHDRAWAL_DATE");
            
        case 52:
            return UIConstants.loadString("S_TOTAL_EXPENSES_LABEL");
            
        case 53:
            return UIConstants.loadString("S_YEARLY_EXPENSES_LABEL");
            
        default:
	        // An unknown ID yields the literal "?", which is not looked up through UIConstants and
	        // so is the same in every language.
	        return "?";
		}
	}
	
	/**
	 * Retrieves the attribut type for a specific attribute ID.  The attribute type is
	 * one of the field type definitions in TableColumnInfo.  If the attribute ID is not
	 * valid 0 is returned
	 *
	 * @param attributeID the ID of the attribute to retrieve the attribute type for
     * @see com.renriRo.ranchManager.data.model.TableColumnInfo
	 */
	public int getAttributeType(int attributeID) {
		// Returns one of the TableColumnInfo field type codes. Attributes that are handled the
		// same way share a code: every date-like attribute (15, 20, 22, 32 to 35, 41, 43, 50, 51)
		// returns 5, and the weight and gain attributes (16, 21, 23 to 27, 31) return 2.
		switch (attributeID) {
	
		case 0:
			// ID 0 returns 13, the same code as the sire, dam and surrogate dam references.
			return 13;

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
            return 13;

        case 11:
            return 13;

        case 12:
            return 13;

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
            // Dam's age, age, days old and months old (37, 38, 48, 49) all return 1.
            return 1;

        case 39:
            return 8;

        case 40:
            return 0;

        case 41:
            return 5;  //purchase date

        case 42:
            // The money attributes (42, 44, 45, 52, 53) return 3.
            return 3; //purchase price

        case 43:
            return 5; //sale date

        case 44:
            return 3; //sale price

        case 45:
            return 3; //assessed value

        case 46:
            return 0;

        case 47:
            return 0;
        
        case 48:
            return 1;

        case 49:
            return 1;
            
        case 50:
            return 5;
            
        case 51:
            return 5;
            
        case 52:
            return 3;
            
        case 53:
            return 3;
        
        default:
	        // The default is 0, the same code used by the plain text attributes such as name and
	        // the tags. An unknown ID therefore cannot be told apart from a text column by its
	        // type alone.
	        return 0;
		}
	}

    /**
     * Gets the current version of the presentation details for this manager.
     *
     * @return the current version of the presentation details for this manager.
     */
    public long getPresentationDetailsVersion() {
        // Version number for the presentation details, reported separately from the entity type
        // version returned by getVersion.
        return 5L;
    }
	
	/**
	 * Gets the localized type string for this Entity Type Manager.
	 */
	public String getTypeString() {
		// Localized name for this entity type, loaded through the same UIConstants resources as
		// the column headers.
		return UIConstants.loadString("S_SHEEP_ANIMAL_LABEL");
	}

	/**
	 * No filtering is performed for sheep animals.
	 */
	public void filterDataCategory(Enumeration dataCategory) {
	}

	/**
	 * Validates the data for this entity type.  If any check fails, an
	 * EntityValidationException is thrown.
	 *
	 * @param entity the entity to validate
	 *
     * @throws EntityValidationException if the entity is found to be invalid
	 */
	public void validateEntity(Entity entity) 
		throws EntityValidationException {
		// Runs the checks in a fixed order and throws on the first one that fails, so only one
		// error code is reported at a time. For example, an animal with an empty display name and
		// no owner fails with ERROR_NAME_REQUIRED and never reaches the owner check.
		SheepAnimal animal;

		// A non-SheepAnimal entity fails this cast with a ClassCastException before any validation
		// code runs.
		animal = (SheepAnimal)entity;
	
		// check name
		if (animal.getDisplayName() == null || animal.getDisplayName().equals("")) {
			throw new EntityValidationException(ERROR_NAME_REQUIRED, "Display name required.");
		}
		// Gender must lie in 0 to 2 inclusive. A value of -1 or 3 fails with
		// ERROR_GENDER_REQUIRED.
		if (animal.getGender() < 0 || animal.getGender() > 2) {
			throw new EntityValidationException(ERROR_GENDER_REQUIRED, "Gender required.");
		}
		if (animal.getBreed() == null) {
			throw new EntityValidationException(ERROR_BREED_REQUIRED, "Breed required.");
		}
		// Horns use the same 0 to 2 range as gender. forceDelete sets 0 for the placeholder animal
		// so that it passes this check.
		if (animal.getHorns() < 0 || animal.getHorns() > 2) {
			throw new EntityValidationException(ERROR_HORNS_REQUIRED, "Horns required.");
		}
		
		// A birth date is required only for raised animals. For an animal where isRaised is false,
		// a year of 0 passes here and skips the later date comparisons that test the year.
		if (animal.isRaised() && animal.getBirthDate().getYear() <= 0) {
			throw new EntityValidationException(ERROR_BIRTH_DATE_REQUIRED, "Birth date required.");
		}
		// A year of 0 counts as "no birth date" and skips the validity check. Any other year,
		// including a negative one from a non-raised animal, goes through
		// RanchCalculator.isDateValid.
		if (animal.getBirthDate().getYear() != 0 && !RanchCalculator.isDateValid(animal.getBirthDate())) {
			throw new EntityValidationException(ERROR_INVALID_BIRTH_DATE, "Birth date is invalid.");
		}
        // Status must lie in 0 to 3 inclusive.
        if (animal.getStatus() < 0 || animal.getStatus() > 3) {
            throw new EntityValidationException(ERROR_STATUS_REQUIRED, "Status required.");
        }
        
        // isParentValid walks up the proposed parent's sire and dam lines. It rejects the animal
        // itself appearing anywhere in them, which stops an animal from becoming its own ancestor.
        if (!isParentValid(animal.getUniqueId(), animal.getSire())) {
            throw new EntityValidationException(ERROR_INVALID_SIRE, "Sire is invalid.");
        }
        if (!isParentValid(animal.getUniqueId(), animal.getDam())) {
            throw new EntityValidationException(ERROR_INVALID_DAM, "Dam is invalid.");
        }
        // The surrogate dam goes through the same ancestry walk. A failure is reported with the
        // dam error code.
        if (!isParentValid(animal.getUniqueId(), animal.getSurrogateDam())) {
            throw new EntityValidationException(ERROR_INVALID_DAM, "Surrogate Dam is invalid.");
        }
        // The age checks are skipped while RMSynchManager.IS_SYNCHING is set, or when either birth
        // year is 0. isOnOrBefore rejects a lamb born on the same day as its dam, not only one
        // born earlier.
        if (animal.getDam() != null && !RMSynchManager.IS_SYNCHING && animal.getBirthDate().getYear() != 0 && animal.getDam().getBirthDate().getYear() != 0
              && animal.getBirthDate().isOnOrBefore(animal.getDam().getBirthDate()) ) 
        {
            throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
        }
        if (animal.getSurrogateDam() != null && !RMSynchManager.IS_SYNCHING && animal.getBirthDate().getYear() != 0 && animal.getSurrogateDam().getBirthDate().getYear() != 0
              && animal.getBirthDate().isOnOrBefore(animal.getSurrogateDam().getBirthDate()) ) 
        {
            throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's surrogate parent.");
        }
        // Same age rule for the sire. The repeated null test in the condition does not change the
        // result, because the first test already requires a sire.
        if (animal.getSire() != null && !RMSynchManager.IS_SYNCHING && animal.getBirthDate().getYear() != 0 && animal.getSire().getBirthDate().getYear() != 0
              && animal.getSire() != null  && animal.getBirthDate().isOnOrBefore(animal.getSire().getBirthDate())) 
        {
            throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
        }
        // An owner is required. forceDelete creates or finds an "Unknown" owner for the
        // placeholder animal for this reason.
        if (animal.getOwner() == null) {
            throw new EntityValidationException(ERROR_OWNER_REQUIRED, "Owner required.");
        }
        // A weaning year of 0 or less means no weaning date and skips both weaning checks. Only a
        // positive year is passed to isDateValid.
        if (animal.getWeaningDate().getYear() > 0 && !RanchCalculator.isDateValid(animal.getWeaningDate())) {
            throw new EntityValidationException(ERROR_WEANING_DATE_INVALID, "Weaning date invalid.");
        }
        // isBefore allows weaning on the birth day itself. A weaning date one day before birth
        // fails with ERROR_WEANING_DATE_TOO_EARLY.
        if (animal.getWeaningDate().getYear() > 0 && animal.getWeaningDate().isBefore(animal.getBirthDate())) {
            throw new EntityValidationException(ERROR_WEANING_DATE_TOO_EARLY, "Weaning date is too early.");
        }
        // Yearling dates follow the same two rules as weaning dates, with their own error codes.
        if (animal.getYearlingDate().getYear() > 0 && !RanchCalculator.isDateValid(animal.getYearlingDate())) {
            throw new EntityValidationException(ERROR_YEARLING_DATE_INVALID, "Yearling date invalid.");
        }
        if (animal.getYearlingDate().getYear() > 0 && animal.getYearlingDate().isBefore(animal.getBirthDate())) {
            throw new EntityValidationException(ERROR_YEARLING_DATE_TOO_EARLY, "Yearling date is too early.");
        }
		// Asks the sheep category which ID it associates with an entity matching this animal. A
		// result of "-1" means no match.
		String lookupId = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").
				lookupIDByEntity(animal);
		// A match that is this animal's own ID is allowed, so re-saving an unchanged animal
		// passes. For example, a new animal "Bess" whose lookup returns an existing animal's ID
		// "42" fails with ERROR_NAME_ALREADY_EXISTS.
		if (!lookupId.equals("-1") && !lookupId.equals(animal.getUniqueId())) {
			throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS, "Name already exists.");
		}
        // Compares raw parent IDs, so it also applies to parents that isParentValid could not
        // reach through getSire or getDam. It is skipped for an animal whose ID is still "-1".
        if (!animal.getUniqueId().equals("-1") && (animal.getUniqueId().equals(animal.getSireId()) || animal.getUniqueId().equals(animal.getDamId()))) {
            throw new EntityValidationException(ERROR_SELF_PARENT_ERROR, "Animal cannot be its own parent.");
        }
	}

    /**
     * The only validation that can be done on add is that Unique ID is not -1.
     *
     * @throws EntityValidationException if the entity can not be added.
     */
    public void validateEntityAddition(Entity entity) throws EntityValidationException {
        // "-1" is the ID that the checks in validateEntity treat as "not yet assigned". An
        // addition must arrive with a real ID, such as one from getNextSequenceNumber, as
        // forceDelete does.
        if (entity.getUniqueId().equals("-1")) {
            throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE, "Unique ID cannot be -1 for a new entity");
        }
    }


	/**
	 * Validate that the reference count for this entity is zero and that the
     * entity may be deleted from this device.  If not, then throw an
     * EntityValidationException.
	 *
	 * @param entity the entity to validate
     *
     * @throws EntityValidationException if the entity can not be deleted
	 */
	public void validateEntityRemoval(Entity entity) 
			throws EntityValidationException {
		// Any positive reference count blocks removal. The post hooks in this class raise and
		// lower that count through incrementReferencedEntities and decrementReferencedEntities.
		if (entity.getCount() > 0) {
			throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO, 
						"Reference count is not zeror.");
		}
        // The category decides whether this device may delete the entity. The message refers to a
        // parent entity on a child device.
        if (!RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").
                canDeleteEntityFromDevice(entity.getUniqueId()))
        {
            throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD, 
                        "Cannot delete parent entity from Child device.");
        }
	}

	/**
	 * PostAddEntity. When an animal is added with a dam or surrogate dam,
	 * a lambed or drafted event for this lamb is inserted for that dam,
	 * and the offspring index is updated.
	 *
	 * @param entity the entity that was added.
	 */
	public void postAddEntity(Entity entity) throws EntityValidationException {
        // setIgnoreChanges returns the previous setting, which the finally block restores. Nesting
        // works this way, and the setting is restored even if an updateEntity call throws.
        boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
        try {
            SheepAnimal animal = (SheepAnimal) entity;
            SheepAnimal dam = animal.getDam();
            SheepAnimal surrogate = animal.getSurrogateDam();
    
            // A lambed event is added to the dam only when the lamb's birth year is known. A lamb
            // with a year of 0 gets no event but is still entered in the offspring index below.
            if (animal.getBirthDate().getYear() != 0 && dam != null) {
                // The event goes into the object returned by cloneEntity, which is then passed to
                // updateEntity. Every dam change in this class follows that pattern.
                dam = (SheepAnimal)dam.cloneEntity();
                AnimalLambedEvent event = new AnimalLambedEvent();
                event.setCalf(animal.getUniqueId());
                event.setEventDate(animal.getBirthDate().cloneDate());
                dam.insertEvent(event);
                RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(dam);
            }
            // A surrogate dam records a drafted event instead of a lambed one, dated from the same
            // birth date.
            if (animal.getBirthDate().getYear() != 0 && surrogate != null) {
                surrogate = (SheepAnimal)surrogate.cloneEntity();
                AnimalDraftedEvent event = new AnimalDraftedEvent();
                event.setCalf(animal.getUniqueId());
                event.setEventDate(animal.getBirthDate().cloneDate());
                surrogate.insertEvent(event);
                RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(surrogate);
            }
            
            // indexing
            if (m_offspringIndex != null) {
            SheepAnimal sire = animal.getSire();
            if (sire != null) {
                // A parent with no list yet gets a new Vector with initial capacity 10 that grows
                // by 5. After the remove and put, the sire's ID maps to the list that now holds
                // the new lamb.
                Vector<String> sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
                if (sireChildren == null) sireChildren = new Vector<String>(10,5);
                sireChildren.add(animal.getUniqueId());
                m_offspringIndex.remove(sire.getUniqueId());
                m_offspringIndex.put(sire.getUniqueId(), sireChildren);
                // Recomputes the sire's cached birth-date estimate so that it reflects the newly
                // added child.
                resetEstBirthDateFor(sire.getUniqueId());
            }
            
            // If a dam clone was made above, this reads the clone's ID. Otherwise it uses the dam
            // returned by getDam.
            if (dam != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
                if (damChildren == null) damChildren = new Vector<String>(10,5);
                damChildren.add(animal.getUniqueId());
                m_offspringIndex.remove(dam.getUniqueId());
                m_offspringIndex.put(dam.getUniqueId(), damChildren);
                resetEstBirthDateFor(dam.getUniqueId());
            }
            
            if (surrogate != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
                if (damChildren == null) damChildren = new Vector<String>(10,5);
                damChildren.add(animal.getUniqueId());
                m_offspringIndex.remove(surrogate.getUniqueId());
                m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
                resetEstBirthDateFor(surrogate.getUniqueId());
            }
            
            }
            ((ParentEntity)entity).incrementReferencedEntities();
        } finally {
            // Restores the change-history setting that was in force before this hook ran.
            ChangeHistory.setIgnoreChanges(oldCHState);
        }
	}

	/**
	 * PostDeleteEntity. When an entity is deleted remove its lambed and
	 * drafted events from its dams, update the offspring index and reduce
	 * the reference count for this entity.
	 *
	 * @param entity the entity that was deleted.
	 */
	public void postDeleteEntity(Entity entity) throws EntityValidationException {
        // Undoes what postAddEntity did: it removes the lamb's events from its dam and surrogate
        // dam, removes it from the parents' offspring lists, and lowers its reference count.
        boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
        try {
            SheepAnimal animal = (SheepAnimal) entity;
            SheepAnimal dam = animal.getDam();
            SheepAnimal surrogate = animal.getSurrogateDam();
            // Events are only looked for when the birth year is known, which matches when
            // postAddEntity created them.
            if (animal.getBirthDate().getYear() != 0 && dam != null) {
                dam = (SheepAnimal)dam.cloneEntity();
                // Fetches the dam's lambed events for the lamb's birth date. More than one lamb
                // can share that date, so the loop below picks the event whose calf ID matches
                // this lamb.
                Vector eventData = dam.getEvents(AnimalLambedEvent.class, animal.getBirthDate());
                AnimalLambedEvent event = null;
                // The event variable is cleared after each non-matching entry, so it ends up null
                // when nothing matches. For example, with events for calves 7 and 9 and animal 9,
                // the loop breaks on the second entry holding it.
                for (int idx = 0; idx < eventData.size(); idx++) {
                    event = (AnimalLambedEvent)eventData.get(idx);
                    if (event.m_calfId.equals(animal.getUniqueId())) {
                        break;
                    }
                    event = null;
                }
        
                if (event != null) {
                    dam.deleteEvent(event);
                }
                // The dam is passed to updateEntity even when no matching event was found.
                RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(dam);
            }
            if (animal.getBirthDate().getYear() != 0 && surrogate != null) {
                surrogate = (SheepAnimal)surrogate.cloneEntity();
                Vector eventData = surrogate.getEvents(AnimalDraftedEvent.class, animal.getBirthDate());
                AnimalDraftedEvent event = null;
                for (int idx = 0; idx < eventData.size(); idx++) {
                    event = (AnimalDraftedEvent)eventData.get(idx);
                    if (event.m_calfId.equals(animal.getUniqueId())) {
                        break;
                    }
                    event = null;
                }
        
                if (event != null) {
                    surrogate.deleteEvent(event);
                }
                RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(surrogate);
            }
            
            // indexing
            if (m_offspringIndex != null) {
            // Removes this lamb's ID from each parent's list. Vector.remove drops only the first
            // equal entry, and a missing list is skipped.
            SheepAnimal sire = animal.getSire();
            if (sire != null) {
                Vector<String> sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
                if (sireChildren != null) {
                    sireChildren.remove(animal.getUniqueId());
                }
                resetEstBirthDateFor(sire.getUniqueId());
            }
            
            if (dam != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
                if (damChildren != null) {
                    damChildren.remove(animal.getUniqueId());
                }
                resetEstBirthDateFor(dam.getUniqueId());
            }
            
            if (surrogate != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
                if (damChildren != null) {
                    damChildren.remove(animal.getUniqueId());
                }
                resetEstBirthDateFor(surrogate.getUniqueId());
            }

            }
            ((ParentEntity)entity).decrementReferencedEntities();
        } finally {
            // Restores the change-history setting whatever happened above.
            ChangeHistory.setIgnoreChanges(oldCHState);
        }
	}

	
	/**
	 * PostUpdateEntity. When an animals dam or surrogate dam is changed,
	 * the old dam's event for this lamb is removed and a new one is
	 * inserted for the new dam.  The offspring index is updated as well.
	 *
	 * @param entity the entity that was updated.
	 */
	public void postUpdateEntity(Entity entity, Entity oldEntity) throws EntityValidationException {
        // Only a change of dam or surrogate dam ID moves lambed or drafted events. The offspring
        // index is rebuilt for all three parent links on every update, and the reference counts
        // are shifted from the old entity to the new one.
        boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
        try {
            SheepAnimal animal = (SheepAnimal) entity;
            SheepAnimal oldAnimal = (SheepAnimal) oldEntity;

            // dams
            if (!animal.m_damId.equals(oldAnimal.m_damId) ) {
                // The old and new dams are each cloned once and updated once at the end, so the
                // removal and the insertion each reach the category in a single updateEntity call
                // per dam.
                SheepAnimal oldDam = oldAnimal.getDam();
                SheepAnimal newDam = animal.getDam();
        
                if (oldDam != null) {
                   oldDam = (SheepAnimal)(oldDam.cloneEntity());
                }
                if (newDam != null) {
                    newDam = (SheepAnimal)(newDam.cloneEntity());
                }
                
                // The old event is looked up with the new birth date, which its date follows, and
                // the old ID.
                if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null) {
                    // Uses the same match-by-calf-ID loop as postDeleteEntity, run against the old
                    // dam's events.
                    Vector eventData = oldDam.getEvents(AnimalLambedEvent.class, animal.getBirthDate());
                    AnimalLambedEvent event = null;
                    for (int idx = 0; idx < eventData.size(); idx++) {
                        event = (AnimalLambedEvent)eventData.get(idx);
                        if (event.m_calfId.equals(oldAnimal.getUniqueId())) {
                            break;
                        }
                        event = null;
                    }
            
                    if (event != null) {
                        oldDam.deleteEvent(event);
                    }
                }
                
                // The new dam gets an event only when the birth year is known, using the lamb's
                // current ID and birth date.
                if (newDam != null && animal.getBirthDate().getYear() != 0) {
                    AnimalLambedEvent newEvent = new AnimalLambedEvent();
                    newEvent.setCalf(animal.getUniqueId());
                    newEvent.setEventDate(animal.getBirthDate().cloneDate());
                    newDam.insertEvent(newEvent);
                }
                
                // The old dam is written back even when no event was found to delete.
                if (oldDam != null) {
                    RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(oldDam);
                }
                if (newDam != null) {
                    RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(newDam);
                }
            }

            // surrogate dams
            if (!animal.m_surrogateDamId.equals(oldAnimal.m_surrogateDamId) ) {
                // The surrogate dam path mirrors the dam path above, using drafted events.
                SheepAnimal oldDam = oldAnimal.getSurrogateDam();
                SheepAnimal newDam = animal.getSurrogateDam();
        
                if (oldDam != null) {
                   oldDam = (SheepAnimal)(oldDam.cloneEntity());
                }
                if (newDam != null) {
                    newDam = (SheepAnimal)(newDam.cloneEntity());
                }
                
                if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null) {
                    Vector eventData = oldDam.getEvents(AnimalDraftedEvent.class, animal.getBirthDate());
                    AnimalDraftedEvent event = null;
                    for (int idx = 0; idx < eventData.size(); idx++) {
                        event = (AnimalDraftedEvent)eventData.get(idx);
                        if (event.m_calfId.equals(oldAnimal.getUniqueId())) {
                            break;
                        }
                        event = null;
                    }
            
                    if (event != null) {
                        oldDam.deleteEvent(event);
                    }
                }
                
                if (newDam != null && animal.getBirthDate().getYear() != 0) {
                    AnimalDraftedEvent newEvent = new AnimalDraftedEvent();
                    newEvent.setCalf(animal.getUniqueId());
                    newEvent.setEventDate(animal.getBirthDate().cloneDate());
                    newDam.insertEvent(newEvent);
                }
                
                if (oldDam != null) {
                    RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(oldDam);
                }
                if (newDam != null) {
                    RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").updateEntity(newDam);
                }
            }
            
            // When the birth date changes, the first InitialAnimalEvent found is re-dated to the
            // new birth date. Any later InitialAnimalEvent entries are left alone.
            if (!animal.getBirthDate().equals(oldAnimal.getBirthDate())) {
                for (int idx = 0; idx < animal.getAnimalEventData().length; idx++) {
                    if (animal.getAnimalEventData()[idx] instanceof InitialAnimalEvent) {
                        animal.getAnimalEventData()[idx].setEventDate(animal.getBirthDate());
                        break;
                    }
                }
            }
            
            // indexing
            if (m_offspringIndex != null) {
            // All old links are removed before the new ones are added. If the parents did not
            // change, the lamb's ID is therefore taken out and put back once. Doing the adds first
            // would let the removal drop the entry that was just added.
            SheepAnimal sire = oldAnimal.getSire();
            SheepAnimal dam = oldAnimal.getDam();
            SheepAnimal surrogate = oldAnimal.getSurrogateDam();
            
            if (sire != null) {
                Vector<String> sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
                if (sireChildren != null) {
                    sireChildren.remove(oldAnimal.getUniqueId());
                }
                resetEstBirthDateFor(sire.getUniqueId());
            }
            
            if (dam != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
                if (damChildren != null) {
                    damChildren.remove(oldAnimal.getUniqueId());
                }
                resetEstBirthDateFor(dam.getUniqueId());
            }

            if (surrogate != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
                if (damChildren != null) {
                    damChildren.remove(oldAnimal.getUniqueId());
                }
                resetEstBirthDateFor(surrogate.getUniqueId());
            }
            
            // Re-reads the parents from the updated animal and adds its ID under each one,
            // creating a list where needed and refreshing each parent's estimated birth date.
            sire = animal.getSire();
            dam = animal.getDam();
            surrogate = animal.getSurrogateDam();
            
            if (sire != null) {
                Vector<String> sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
                if (sireChildren == null) sireChildren = new Vector<String>(10,5);
                sireChildren.add(animal.getUniqueId());
                m_offspringIndex.remove(sire.getUniqueId());
                m_offspringIndex.put(sire.getUniqueId(), sireChildren);
                resetEstBirthDateFor(sire.getUniqueId());
            }
            
            if (dam != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
                if (damChildren == null) damChildren = new Vector<String>(10,5);
                damChildren.add(animal.getUniqueId());
                m_offspringIndex.remove(dam.getUniqueId());
                m_offspringIndex.put(dam.getUniqueId(), damChildren);
                resetEstBirthDateFor(dam.getUniqueId());
            }

            if (surrogate != null) {
                Vector<String> damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
                if (damChildren == null) damChildren = new Vector<String>(10,5);
                damChildren.add(animal.getUniqueId());
                m_offspringIndex.remove(surrogate.getUniqueId());
                m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
                resetEstBirthDateFor(surrogate.getUniqueId());
            }
            
            }
            ((ParentEntity)oldEntity).decrementReferencedEntities();
            ((ParentEntity)entity).incrementReferencedEntities();
        } finally {
            // Restores the previous change-history setting. It runs after the old entity's
            // reference count is lowered and the new entity's is raised.
            ChangeHistory.setIgnoreChanges(oldCHState);
        }
	}

	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#entityPreCreated(ParentEntity)
	 */
	public void entityPreCreated(ParentEntity entity) {
	}

    /**
     * Return the supportsCalendarEvent flag
     *
     * @return true
     */
    public boolean supportsCalendarEvents() {
        // Reports that this entity type takes part in calendar events.
        return true;
    }

	/**
	* Whether all entities of this type are cached.
	*
	* @return true
	*/
	public boolean isCacheAllEnabled() {
		return true;
	}

	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEntityCacheSize()
	 */
	public int getEntityCacheSize() {
        // Entity cache size reported to the data model. All entities of this type are cached,
        // according to isCacheAllEnabled.
        return 5000;
	}

	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEntityTimeoutInterval() 
	 */
	public long getEntityTimeoutInterval() {
	    // The existing comment gives the meaning of this timeout. The shown code does not state
	    // its unit.
	    return 5000L;  // how much time before an unused entity gets removed
    }
    
    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getPresentationDetails()
     */
    public PresentationDetails getPresentationDetails() {
        // Returns the same instance that setPresentationDetails or instantiatePresentationDetails
        // last stored.
        return m_presentationDetails;
    }

    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#setPresentationDetails(PresentationDetails)
     */
    public void setPresentationDetails(PresentationDetails presentationDetails) {
        // Any PresentationDetails that is not a SheepAnimalPresentationDetails fails this cast
        // with a ClassCastException.
        m_presentationDetails = (SheepAnimalPresentationDetails)presentationDetails;
    }

    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#instantiatePresentationDetails()
     */
    public PresentationDetails instantiatePresentationDetails() {
        // Replaces the stored details with a fresh instance and returns that same instance, so the
        // caller and this manager share it.
        m_presentationDetails = new SheepAnimalPresentationDetails();
        return m_presentationDetails;
    }

    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getVersion()
     */
    public long getVersion() {
        // Entity type version, reported separately from the presentation details version.
        return 23;
    }

    /**
     * Resets the offspring index
     */
    public static void resetOffspringIndex() {
        // Setting the index to null makes getOffspringIndex rebuild it by a full scan on its next
        // call. Until then, the post hooks skip index upkeep, hasOffspring returns false, and
        // getChildrenFor returns null. The estimated-birth-date cache is left untouched.
        m_offspringIndex = null;
    }
    
    /**
     * Builds, on first use, an index of the offspring of every sheep animal by
     * loading all animals of the category.
     *
     * @return Hashtable an index of lists of offspring using the parent ID as the key. The parent object could be the sire, dam, or surrogate
     *    dam of the specified ID.
     */
    public Hashtable getOffspringIndex() {
        // Only the first call after the index is reset pays for the scan. Later calls return the
        // existing table, which the post hooks keep current.
        if (m_offspringIndex == null) {
            m_offspringIndex = new Hashtable();
            DataCategory sheepCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory");
            String animalId;
            SheepAnimal animal, sire, dam, surrogate;
            Vector sireChildren, damChildren;
            // Loads every animal in the sheep category once. The time this takes grows with the
            // size of the herd.
            Enumeration animalIds = sheepCategory.getEntityIds();
            while(animalIds.hasMoreElements()) {
                animalId = (String)animalIds.nextElement();
                // For example, animal 5 with sire 1 and dam 2 leaves the index as {1: [5], 2:
                // [5]}. A later animal 6 with dam 2 extends it to 2: [5, 6].
                animal = (SheepAnimal)sheepCategory.loadEntity(animalId);
                
                // index the animal.
                sire = animal.getSire();
                dam = animal.getDam();
                surrogate = animal.getSurrogateDam();
                // The sire, dam and surrogate each get an entry for the same child. A parent that
                // fills more than one of these roles for the same child has that child listed more
                // than once.
                if (sire != null) {
                    sireChildren = (Vector)m_offspringIndex.get(sire.getUniqueId());
                    if (sireChildren == null) sireChildren = new Vector(10,5);
                    sireChildren.add(animal.getUniqueId());
                    m_offspringIndex.remove(sire.getUniqueId());
                    m_offspringIndex.put(sire.getUniqueId(), sireChildren);
                }
                
                if (dam != null) {
                    damChildren = (Vector)m_offspringIndex.get(dam.getUniqueId());
                    if (damChildren == null) damChildren = new Vector(10,5);
                    damChildren.add(animal.getUniqueId());
                    m_offspringIndex.remove(dam.getUniqueId());
                    m_offspringIndex.put(dam.getUniqueId(), damChildren);
                }
                
                if (surrogate != null) {
                    damChildren = (Vector)m_offspringIndex.get(surrogate.getUniqueId());
                    if (damChildren == null) damChildren = new Vector(10,5);
                    damChildren.add(animal.getUniqueId());
                    m_offspringIndex.remove(surrogate.getUniqueId());
                    m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
                }
            }
        }
            
        // Returns the live static table, not a copy, so changes made by a caller are seen by every
        // user of the index.
        return m_offspringIndex;
    }

    /**
     * Returns true if this animal has offspring.
     *
     * @param animalID
     * @return boolean true if this animal has offspring
     */
    public boolean hasOffspring(String animalID) {
        // A null index gives false even for an animal that does have children, so callers should
        // build the index first.
        if (m_offspringIndex == null) return false;
        // Only the presence of a key is tested, not whether its list still holds any IDs.
        if (m_offspringIndex.get(animalID) != null) return true;
        return false;
    }
    
    /**
     * Returns a string array of all unique animal ids for this animal, that are calves, grandcalves etc.
     *
     * @param animalID
     * @return String[] an array of all unique animal ids.
     */
    public String[] getEntireOffspringForAnimal(String animalID) {
        // The Hashtable serves as a set of IDs, so a descendant reachable through several lines
        // appears once. The array order follows the Hashtable's key enumeration, not the family
        // tree.
        Hashtable offspringMap = new Hashtable();
        getEntireOffspringForAnimal(offspringMap, animalID);
        String[] result = new String[offspringMap.size()];
        Enumeration offspringList = offspringMap.keys();
        int idx=0;
        while(offspringList.hasMoreElements()) {
            result[idx++] = (String)offspringList.nextElement();
        }
        
        return result;
    }

    /**
     * Adds the entire heirarchy of an animal family for the specified ID.
     *
     * @param offspring Map to be loaded with an entire heirarchy of animal ids.
     * @param animalID id of the animal to get offspring for.
     */
    protected void getEntireOffspringForAnimal(Hashtable offspring, String animalID) {
        // Requires the offspring index to have been built. This helper reads m_offspringIndex
        // directly, without going through getOffspringIndex.
        Vector children = (Vector)m_offspringIndex.get(animalID);
        String child;
        
        // An animal with no entry ends this branch of the recursion.
        if (children == null) return;
        for(int idx = 0; idx < children.size(); idx++) {
            child = (String)children.get(idx);
            // An ID is added before recursing into it, and IDs already present are skipped, so
            // each descendant is expanded only once. For example, with 1 -> [2, 3] and 2 -> [3],
            // the result for 1 is {2, 3}, and 3 is expanded a single time.
            if (offspring.get(child) == null) {
                offspring.put(child, new Boolean(true));
                getEntireOffspringForAnimal(offspring, child);
            }
        }            
    }

    /**
     * Validates that the parent is not set to one of it's own descendants
     * or it's self.
     *
     * @return true if the parent hierarchy is valid
     */
    protected boolean isParentValid(String animalId, SheepAnimal parent) {
        // A missing parent ends this branch as valid.
        if (parent == null) return true;
        // Fails as soon as the animal itself appears among the proposed parent's ancestors,
        // including the parent itself.
        if (animalId.equals(parent.getUniqueId())) return false;
        // Checks both the sire and dam lines and needs both to pass. Surrogate dams of ancestors
        // are not followed. For example, animal 5 with a proposed dam 8 whose sire is 5 returns
        // false.
        if (isParentValid(animalId, parent.getSire()) && isParentValid(animalId, parent.getDam())) {
            return true;
        }
        return false;
    }

	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEditorExtensions(String)
	 */
	public EditorExtension[] getEditorExtensions(String editorId) {
	    // This type adds no extensions to editors.
	    return new EditorExtension[0];
	}

	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getCategoryExtensions(String)
	 */
	public CategoryExtension[] getCategoryExtensions(String categoryId) {
	    // This type adds no extensions to categories.
	    return new CategoryExtension[0];
	}

    /**
     * Gets all the children animal ids for an animal.
     * 
     * @param animalId The id of the parent animal.
     * @return A list of ids that are the children of the parent animal, or null if the offspring index is not built.
     */
    public static String[] getChildrenFor(String animalId) {
        String[] result;
        
        // Null means the index has not been built. This is distinct from the empty array returned
        // for an animal with no recorded children.
        if (m_offspringIndex == null) return null;
        Vector children = (Vector)m_offspringIndex.get(animalId);
        if (children != null) {
            result = new String[children.size()];
            for(int idx = 0; idx < children.size(); idx++) {
                result[idx] = (String)children.get(idx);
            }
            return result;
        }
        // An animal with no entry gets an empty array, so callers can loop over it without a null
        // check.
        return new String[0];
    }

    /**
     * Re-sets the estimated birth date based on the subordinate animals in the animals family.
     * 
     * @param animalId This animal is representative for the entire family we are re-setting.
     */
    public void resetEstBirthDateFor(String animalId) {
        // Called only from the post hooks, inside their index-present branches, so getChildrenFor
        // returns an array here rather than null.
        Date estBirthDate = null;
        String[] offpsringIds = SheepAnimalTypeManager.getChildrenFor(animalId);
        SheepAnimal curAnimal;
        for(int idx = 0; idx < offpsringIds.length; idx++) {
            try {
                // Children that fail to load with RanchManagerSystemException are skipped, and the
                // estimate comes from the rest.
                curAnimal = (SheepAnimal)RanchManagerDataModel.getInstance().
                                         retrieveDataCategory("SheepAnimalCategory").loadEntity(offpsringIds[idx]);
                // The first child sets the starting value even if its year is 0. Each later child
                // replaces it only if that child has a known year and was born earlier.
                if (estBirthDate == null) {
                    estBirthDate = curAnimal.getBirthDate();
                } else {
                    if (curAnimal.getBirthDate().getYear() > 0 && curAnimal.getBirthDate().isBefore(estBirthDate)) {
                        estBirthDate = curAnimal.getBirthDate();
                    }
                }
            } catch(RanchManagerSystemException e) {
                // offspring that cannot be loaded are skipped
            }
        }
        
        // An estimate is stored only when one was found with a nonzero year. Otherwise any earlier
        // entry for this parent stays in the cache.
        if (estBirthDate != null && estBirthDate.getYear() != 0) {
            estBirthDate = estBirthDate.cloneDate();
            // The two-year shift is applied to the result of cloneDate before storing it. For
            // children born in years Y and Y+1, the estimate is the older child's day and month in
            // year Y-2.
            estBirthDate.setYear(estBirthDate.getYear() - 2);
            m_unknownBirthDateIndex.put(animalId, estBirthDate);
        }
    }
    
    /**
     * Estimates the birth date for an animal based on the animals children.
     * 
     * @param animal The parent animal of the family we are calculating.
     * @return Date the most likely birth date (earliest of all children less 2 years).
     */
    public static Date getEstimatedBirthDateFor(SheepAnimal animal) {
        // A known birth date is returned as it is and is never replaced by an estimate.
        if (animal.getBirthDate().getYear() != 0) return animal.getBirthDate();
        // A cached estimate, set here or by resetEstBirthDateFor, is returned without loading any
        // children.
        Date estBirthDate = (Date)m_unknownBirthDateIndex.get(animal.getUniqueId());
        
        // On a cache miss, the estimate is computed the same way as in resetEstBirthDateFor. Here,
        // though, a load failure is not caught, and the offspring index must already exist for
        // getChildrenFor to return an array.
        if (estBirthDate == null) {
            String[] offpsringIds = SheepAnimalTypeManager.getChildrenFor(animal.getUniqueId());
            SheepAnimal curAnimal;
            for(int idx = 0; idx < offpsringIds.length; idx++) {
                curAnimal = (SheepAnimal)RanchManagerDataModel.getInstance().
                                         retrieveDataCategory("SheepAnimalCategory").loadEntity(offpsringIds[idx]);
                if (estBirthDate == null) {
                    estBirthDate = curAnimal.getBirthDate();
                } else {
                    if (curAnimal.getBirthDate().getYear() > 0 && curAnimal.getBirthDate().isBefore(estBirthDate)) {
                        estBirthDate = curAnimal.getBirthDate();
                    }
                }
            }
            
            // Only an estimate with a nonzero year is shifted back two years and cached.
            if (estBirthDate != null && estBirthDate.getYear() != 0) {
                estBirthDate = estBirthDate.cloneDate();
                estBirthDate.setYear(estBirthDate.getYear() - 2);
                m_unknownBirthDateIndex.put(animal.getUniqueId(), estBirthDate);
            }
            
            // Null when the animal has no recorded children. If the only candidate has a year of
            // 0, that child's own date is returned unshifted and uncached.
            return estBirthDate;
        } else {
            return estBirthDate;
        }
    }

    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#updateDisplayName(com.renriRo.ranchManager.data.model.ParentEntity, java.lang.String)
     */
    public void updateDisplayName(ParentEntity entity, String displayName) {
        ((SheepAnimal)entity).setDisplayName(displayName);
    }
    
    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#forceDelete(java.lang.String)
     */
    public void forceDelete(String entityId) throws EntityValidationException {
        
        // all references to the deleted animal are moved to an "Unknown" animal,
        // which is created (with an "Unknown" owner) if it does not exist yet.
        DataCategory beefAnimalCategory = RanchManagerDataModel.getInstance().
                retrieveDataCategory("SheepAnimalCategory");
        // A probe animal with only the name set, used to ask the category whether an "Unknown"
        // animal already exists.
        SheepAnimal unknownAnimal = new SheepAnimal();
        unknownAnimal.setName("Unknown");
        // The local variable named beefAnimalCategory refers to the sheep category retrieved
        // above.
        String unknownAnimalId = beefAnimalCategory.lookupIDByEntity(unknownAnimal);
        // "-1" means no match. In that case a placeholder is built with just enough fields to pass
        // validateEntity, then added.
        if (unknownAnimalId.equals("-1")) {
            // The placeholder's ID comes from the category's sequence so that it is not "-1",
            // which validateEntityAddition rejects.
            unknownAnimal.setUniqueId(beefAnimalCategory.getNextSequenceNumber());
            unknownAnimalId = unknownAnimal.getUniqueId();
            unknownAnimal.setHorns(0);
            // The placeholder takes the first breed ID the breed category enumerates. With no
            // breeds, the breed stays unset.
            Enumeration breedIds = RanchManagerDataModel.getInstance().
                    retrieveDataCategory("SheepBreedCategory").getEntityIds();
            if (breedIds.hasMoreElements()) {
                unknownAnimal.setBreed((String)breedIds.nextElement());
            }
            // Marking it as not raised means validateEntity does not require a birth date for the
            // placeholder.
            unknownAnimal.setRaised(false);
            Owner unknownOwner = new Owner();
            unknownOwner.setName("Unknown");
            DataCategory ownerCategory = RanchManagerDataModel.getInstance().
                    retrieveDataCategory("OwnerCategory");
            // The "Unknown" owner is looked up the same way and created only if the lookup returns
            // "-1", so repeated forced deletes reuse one owner.
            String unknownOwnerId = ownerCategory.lookupIDByEntity(unknownOwner);
            if (unknownOwnerId.equals("-1")) {
                unknownOwner.setUniqueId(ownerCategory.getNextSequenceNumber());
                unknownOwnerId = unknownOwner.getUniqueId();
                ownerCategory.addEntity(unknownOwner);
            }
            // Validation requires an owner, so the placeholder points at the found or created
            // owner's ID.
            unknownAnimal.setOwner(unknownOwnerId);
            // Gender 0 is inside the 0 to 2 range that validateEntity accepts.
            unknownAnimal.setGender(0);
            beefAnimalCategory.addEntity(unknownAnimal);
        } else {
            // An existing placeholder is reused through its ID, and nothing else on the probe is
            // filled in.
            unknownAnimal.setUniqueId(unknownAnimalId);
        }
        
        // The placeholder must exist before this call, because every reference to the deleted ID
        // is rewritten to point at unknownAnimalId. Resident history for the deleted animal is
        // then removed through LocationEntityTypeManager.
        RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").removeReferencesFromChangedEntities(
                "SheepAnimalCategory", entityId, unknownAnimalId);
        
        // now remove residents for this animal.
        LocationEntityTypeManager.removeResidents(LocationEntityTypeManager.getResidentHistoryForAnimal(entityId, "SheepAnimalCategory"));
    }

	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#appendImageNames(Vector)
	 */
    public void appendImageNames(Vector<String> list) {
    	// Loads every sheep animal and lets each one append its image names to the caller's list.
    	// Nothing is removed, so duplicates already in the list remain.
    	DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory");
    	Enumeration animalIds = category.getEntityIds();
    	
    	while(animalIds.hasMoreElements()) {
        	((SheepAnimal)category.loadEntity((String)animalIds.nextElement())).appendImageNames(list);
    	}
    }

	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#appendMissingImageNames(Vector)
	 */
    public void appendMissingImageNames(Vector<String> list) {
    	// Same full scan as appendImageNames, but each animal appends only the names it reports as
    	// missing.
    	DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory");
    	Enumeration animalIds = category.getEntityIds();
    	
    	while(animalIds.hasMoreElements()) {
        	((SheepAnimal)category.loadEntity((String)animalIds.nextElement())).appendMissingImageNames(list);
    	}
    }

	/**
	 * Created with the manager. setPresentationDetails or instantiatePresentationDetails can
	 * replace it later.
	 */
	private SheepAnimalPresentationDetails m_presentationDetails = new SheepAnimalPresentationDetails();
    
    // an index of all offspring by parent/family.
    private static Hashtable m_offspringIndex = null;
    /**
     * Maps a parent's unique ID to its estimated birth date, already shifted back two years. It is
     * static and shared by every instance. Only the constructor clears it, and resetOffspringIndex
     * leaves it alone.
     */
    private static Hashtable m_unknownBirthDateIndex = new Hashtable();
}
