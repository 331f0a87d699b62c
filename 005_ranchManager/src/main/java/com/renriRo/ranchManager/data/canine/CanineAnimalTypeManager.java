/*
 * Manages the canine animal entity type for the data model: it supplies the table column list with
 * localized names and type codes, checks an animal before it is saved, added or removed, and after
 * each change keeps the parents' birth events and a parent-to-children index in step. The validate
 * methods build the static offspring index first, and the post methods then edit it in place, so
 * validation must run before the matching post call. Parent changes are made on cloned parents and
 * written back through CanineAnimalCategory with change history suppressed. The offspring index
 * also feeds birth date estimates for animals with no known birth year, which are cached in a
 * second static table. forceDelete redirects references to a shared "Unknown" animal.
 */
package com.renriRo.ranchManager.data.canine;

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
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Both indexes this class keeps are static, so every instance reads and edits the same offspring
 * map and the same estimate cache.
 */
public class CanineAnimalTypeManager implements EntityTypeManager
{
	/** Constant indicating the name is required. */
	public static final int ERROR_NAME_REQUIRED = 101;
	/** Constant indicating the gender is required. */
	public static final int ERROR_GENDER_REQUIRED = 102;
	/** Constant indicating the breed is required. */
	public static final int ERROR_BREED_REQUIRED = 103;
	/** Constant indicating the horns is required. */
	public static final int ERROR_HORNS_REQUIRED = 107;
	/** Constant indicating the birth date is required. */
	public static final int ERROR_BIRTH_DATE_REQUIRED = 104;
	/** Constant indicating the birth date is invalid. */
	public static final int ERROR_INVALID_BIRTH_DATE = 105;
	/** Constant indicating the status is required. */
	public static final int ERROR_STATUS_REQUIRED = 106;
	/** Constant indicating the sire is invalid. */
	public static final int ERROR_INVALID_SIRE = 108;
	/** Constant indicating the dam is invalid. */
	public static final int ERROR_INVALID_DAM = 109;
	/** Constant indicating the reference count is not zero. */
	public static final int ERROR_REFERENCE_COUNT_NOT_ZERO = 110;
	/** Constant indicating the owner is required. */
	public static final int ERROR_OWNER_REQUIRED = 111;
	/** Constant indicating the child is older than the parent. */
	public static final int ERROR_CHILD_OLDER_THAN_PARENT = 112;
	/** Constant indicating the weaning date is invalid. */
	public static final int ERROR_WEANING_DATE_INVALID = 113;
	/** Constant indicating the yearling date is invalid. */
	public static final int ERROR_YEARLING_DATE_INVALID = 114;
	/** Constant indicating the weaning date is too early. */
	public static final int ERROR_WEANING_DATE_TOO_EARLY = 115;
	/** Constant indicating the yearling date is too early. */
	public static final int ERROR_YEARLING_DATE_TOO_EARLY = 116;
	/** Constant indicating the name already exists. */
	public static final int ERROR_NAME_ALREADY_EXISTS = 117;
	/** Constant indicating the entity is its own parent. */
	public static final int ERROR_SELF_PARENT_ERROR = 118;
	/** Constant indicating the unique ID is invalid. */
	public static final int ERROR_UNIQUE_ID_MINUS_ONE = 119;
	/** Constant indicating the cannot delete on a child */
	public static final int ERROR_CANT_DELETE_ON_CHILD = 120;

	/**
	 * Constructor.
	 *
	 */
	public CanineAnimalTypeManager()
	{
		/*
		 * Clear the offspring index, let it get built from scratch when needed.
		 */
		m_offspringIndex = null;
		
		
		// Estimates are derived from the offspring index that was just dropped, so the two are
		// reset together. Both fields are static, so constructing any manager discards state built
		// through earlier instances. The field initializer already makes this table non-null.
		if(m_unknownBirthDateIndex != null)
		{
			m_unknownBirthDateIndex.clear();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEntityXMLTag()
	 */
	@Override
	public String getEntityXMLTag()
	{
		// A fixed literal that identifies this type's records, unlike getTypeString, which is
		// localized.
		return "CanineAnimal";
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getPresentationDetailsVersion()
	 */
	@Override
	public long getPresentationDetailsVersion()
	{
		// Reported separately from getVersion, which happens to return the same number, so either
		// can change on its own.
		return 4L;
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getTypeString()
	 */
	@Override
	public String getTypeString()
	{
		// The label is looked up by key in the UIConstants resources, so its text follows the
		// locale.
		return UIConstants.loadString("S_CANINE_ANIMAL_LABEL");
	}

	/**
	 * Applies no filtering and leaves the enumeration unread.
	 */
	@Override
	public void filterDataCategory(Enumeration entities)
	{
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getAvailableAttributes()
	 */
	@Override
	public SortedVector getAvailableAttributes()
	{
		// Builds one TableColumnInfo per column ID and takes each column's name and type from
		// getAttributeName and getAttributeType, so the three methods must agree. A column added
		// here without a case in both switches would show as "?" with type 0. Each entry goes
		// through SortedVector.addSortedElement, so its final position is decided there rather
		// than by the order of the blocks in this method.
		SortedVector attributes;
		TableColumnInfo columnInfo;
		int CID;
		
		// A new vector is built on every call, so a caller can change the list it gets without
		// affecting other callers.
		attributes = new SortedVector();

		// Each block creates a fresh TableColumnInfo and sets every property, so no value carries
		// over from the previous column. Field length, fill flag, sizes and print size are passed
		// through exactly as written here.
		CID = 15;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.BirthDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// This column gets an empty help ID, unlike the birth date column before it.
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
		attributes.addSortedElement(columnInfo);

		CID = 16;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(7);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.BirthWeight");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// The columns set to fill here (Breed, Dam, ID, Name, Sire, Surrogate Dam, Current
		// Location, Sire Exposure) all use print size -1. Owner and Breeder also use -1 without
		// filling, and every other column except Notes uses -2.
		CID = 13;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.Breed");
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
		columnInfo.setHelpID("canine.tables.csh.column.Color");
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
		columnInfo.setHelpID("canine.tables.csh.column.Country");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 11;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.Dam");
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
		columnInfo.setHelpID("canine.tables.csh.column.DamsAge");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Column 0 takes its label from the S_ID_LABEL key but uses the DisplayName help topic.
		// getAttributeType gives it 15, the same code as the Sire, Dam and Surrogate Dam columns.
		CID = 0;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.DisplayName");
		columnInfo.setPrintSize(-1);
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
		columnInfo.setHelpID("canine.tables.csh.column.Gender");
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
		columnInfo.setHelpID("canine.tables.csh.column.LetterYear");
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
		columnInfo.setHelpID("canine.tables.csh.column.Name");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		CID = 19;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(110);
		columnInfo.setColumnSize(110);
		// Notes is the only column with a fixed minimum, column and print size (110 each). Every
		// other column passes 0 for the first two.
		columnInfo.setPrintSize(110);
		columnInfo.setHelpID("canine.tables.csh.column.Notes");
		attributes.addSortedElement(columnInfo);

		CID = 4;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.OtherID");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);
		
		// Owner and Breeder (below) both map to type code 8 in getAttributeType.
		CID = 28;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.Owner");
		columnInfo.setPrintSize(-1);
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
		columnInfo.setHelpID("canine.tables.csh.column.RegistrationNumber");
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
		columnInfo.setHelpID("canine.tables.csh.column.Sire");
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
		columnInfo.setHelpID("canine.tables.csh.column.SurrogateDam");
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
		columnInfo.setHelpID("canine.tables.csh.column.Tattoo");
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
		columnInfo.setHelpID("canine.tables.csh.column.TrackingNumber");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		// Current location, weight and weight date follow, then the three due date columns and
		// sire exposure, each with its own help topic.
		CID = 30;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.CurrentLocation");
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
		columnInfo.setHelpID("canine.tables.csh.column.CurrentWeight");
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
		columnInfo.setHelpID("canine.tables.csh.column.CurrentWeightDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 33;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.DueDate");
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
		columnInfo.setHelpID("canine.tables.csh.column.StartDueDate");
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
		columnInfo.setHelpID("canine.tables.csh.column.EndDueDate");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 36;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(true);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("canine.tables.csh.column.SireExposure");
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
		columnInfo.setHelpID("canine.tables.csh.column.Breeder");
		columnInfo.setPrintSize(-1);
		attributes.addSortedElement(columnInfo);

		// From here to the end of the list every column passes an empty help ID. Field lengths of
		// 5, 7 and 8 vary per column and are used as given.
		CID = 43;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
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
		columnInfo.setFieldLength(0);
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

		CID = 45;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(0);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 46;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(8);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

		CID = 47;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(8);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);
		
		CID = 48;
		columnInfo = new TableColumnInfo();
		columnInfo.setColumnID(CID);
		columnInfo.setColumnName(getAttributeName(CID));
		columnInfo.setColumnType(getAttributeType(CID));
		columnInfo.setFieldLength(8);
		columnInfo.setFillColumn(false);
		columnInfo.setMinimumSize(0);
		columnInfo.setColumnSize(0);
		columnInfo.setHelpID("");
		columnInfo.setPrintSize(-2);
		attributes.addSortedElement(columnInfo);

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

		
		// Every column ID added above has a matching case in getAttributeName and
		// getAttributeType.
		return attributes;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getAttributeName(int)
	 */
	@Override
	public String getAttributeName(int columnID)
	{
		// Returns the localized label for a column ID. IDs without a case give the literal "?"
		// rather than null, so an unknown column still gets a printable header.
		switch (columnID)
		{
			case 15:
				return UIConstants.loadString("S_BIRTH_DATE_LABEL");
			case 49:
				return UIConstants.loadString("S_LAST_BIRTHING_DATE");
			case 16:
				return UIConstants.loadString("S_BIRTH_WEIGHT_HEADER");
			case 13:
				return UIConstants.loadString("S_BREED_LABEL");
			case 18:
				return UIConstants.loadString("S_COLOR_LABEL");
			case 8:
				return UIConstants.loadString("S_COUNTRY_LABEL");
			case 11:
				return UIConstants.loadString("S_DAM_LABEL");
			case 37:
				return UIConstants.loadString("S_DAMS_AGE_LABEL");
			case 0:
				return UIConstants.loadString("S_ID_LABEL");
			case 9:
				return UIConstants.loadString("S_GENDER_LABEL");
			case 29:
				return UIConstants.loadString("S_YEAR_LABEL");
			case 1:
				return UIConstants.loadString("S_NAME_LABEL");
			case 19:
				return UIConstants.loadString("S_NOTES_TITLE");
			case 4:
				return UIConstants.loadString("S_BRISKET_TAG_LABEL");
			case 28:
				return UIConstants.loadString("S_OWNER_TITLE");
			case 6:
				return UIConstants.loadString("S_REGISTRATION_NUMBER_LABEL");
			case 10:
				return UIConstants.loadString("S_SIRE_LABEL");
			case 12:
				return UIConstants.loadString("S_SURROGATE_DAM_LABEL");
			case 5:
				return UIConstants.loadString("S_TATTOO_LABEL");
			case 30:
				return UIConstants.loadString("S_CURRENT_LOCATION_LABEL");
			case 7:
				return UIConstants.loadString("S_TRACKING_ID_LABEL");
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
			case 39:
				return UIConstants.loadString("S_BREEDER_LABEL");
			case 41:
				return UIConstants.loadString("S_PURCHASE_DATE_LABEL");
			case 43:
				return UIConstants.loadString("S_SALE_DATE_LABEL");
			case 42:
				return UIConstants.loadString("S_PURCHASE_PRICE_LABEL");
			case 44:
				return UIConstants.loadString("S_SALE_PRICE_LABEL");
			case 46:
				return UIConstants.loadString("S_PRE_TITLES_LABEL");
			case 47:
				return UIConstants.loadString("S_POST_TITLES_LABEL");
			case 48:
				return UIConstants.loadString("S_TESTS_LABEL");
			case 45:
				return UIConstants.loadString("S_LITTER_SIZE");
			case 38:
				return UIConstants.loadString("S_AGE_LABEL");
			default:
				return "?";
		}
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getAttributeType(int)
	 */
	@Override
	public int getAttributeType(int columnID)
	{
		// Returns the numeric type code that getAvailableAttributes passes to setColumnType. IDs
		// without a case fall back to 0, the same code used by Color, Country, Name and several
		// others, so a missing case does not stand out.
		switch (columnID)
		{
			case 15:
				return 5;
			case 49:
				return 5;
			case 16:
				return 2;
			case 13:
				return 9;
			case 18:
				return 0;
			case 8:
				return 0;
			case 11:
				return 15;
			case 37:
				return 1;
			case 0:
				return 15;
			case 9:
				return 7;
			case 29:
				return 0;
			case 1:
				return 0;
			case 19:
				return 6;
			case 4:
				return 0;
			case 28:
				return 8;
			case 6:
				return 0;
			case 10:
				return 15;
			case 12:
				return 15;
			case 5:
				return 0;
			case 30:
				return 0;
			case 7:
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
			case 39:
				return 8;
			case 41:
				return 5;
			case 43:
				return 5;
			case 42:
				return 3;
			case 44:
				return 3;
			case 45:
				return 1;
			case 46:
				return 0;
			case 47:
				return 0;
			case 48:
				return 0;
			case 38:
				return 1;
			default:
				return 0;
		}
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#validateEntity(com.renriRo.ranchManager
	 * .data.model.Entity)
	 */
	@Override
	public void validateEntity(Entity entity) throws EntityValidationException
	{
		// The offspring index is built from the dogs as they are before the change, so that the
		// post methods can bring it up to date.
		getOffspringIndex();
		// Checks run in a fixed order and the first failure throws, so an animal with several
		// problems reports only the earliest. For example, a missing name together with a missing
		// owner reports 101 only.
		CanineAnimal animal;
		
		// Only CanineAnimal entities are expected here; any other Entity subtype would throw
		// ClassCastException at this cast.
		animal = (CanineAnimal) entity;
		
		if (animal.getDisplayName() == null || animal.getDisplayName().equals(""))
			throw new EntityValidationException(ERROR_NAME_REQUIRED, "Display name required.");
		// Gender must lie between 0 and 2 inclusive, so -1 or 3 is rejected.
		if (animal.getGender() < 0 ||  animal.getGender() > 2)
			throw new EntityValidationException(ERROR_GENDER_REQUIRED, "Gender required.");
		if (animal.getBreed() == null)
			throw new EntityValidationException(ERROR_BREED_REQUIRED, "Breed required.");
		// A birth date is required only for animals marked raised, and a year of 0 or less counts
		// as missing. A non-raised animal may keep year 0.
		if (animal.isRaised() && animal.getBirthDate().getYear() <= 0)
			throw new EntityValidationException(ERROR_BIRTH_DATE_REQUIRED, "Birth date required.");
		// Year 0 skips date validation entirely, so zero means unknown rather than invalid. Any
		// other year, including a negative one on a non-raised animal, goes through
		// RanchCalculator.isDateValid.
		if (animal.getBirthDate().getYear() != 0 && !RanchCalculator.isDateValid(animal.getBirthDate()))
			throw new EntityValidationException(ERROR_INVALID_BIRTH_DATE, "Birth date is invalid.");
		// Status must lie between 0 and 3 inclusive.
		if (animal.getStatus() < 0 || animal.getStatus() > 3)
			throw new EntityValidationException(ERROR_STATUS_REQUIRED, "Status required.");
		// isParentValid walks up the proposed parent's ancestry, so cycles at any depth are
		// rejected, not only direct self-parenting. A null parent always passes.
		if (! isParentValid(animal.getUniqueId(), animal.getSire()))
			throw new EntityValidationException(ERROR_INVALID_SIRE, "Sire is invalid.");
		if (! isParentValid(animal.getUniqueId(), animal.getDam()))
			throw new EntityValidationException(ERROR_INVALID_DAM, "Dam is invalid.");
		// A bad surrogate dam reports the same code as a bad dam; only the message text differs.
		if (! isParentValid(animal.getUniqueId(), animal.getSurrogateDam()))
			throw new EntityValidationException(ERROR_INVALID_DAM, "Surrogate Dam is invalid.");
		// Skipped while RMSynchManager.IS_SYNCHING is set, and skipped whenever either birth year
		// is 0. isOnOrBefore makes a same-day birth fail as well: a pup dated on its dam's own
		// birth date is rejected.
		if (animal.getDam()!= null && !RMSynchManager.IS_SYNCHING && animal.getBirthDate().getYear() != 0 && 
				animal.getDam().getBirthDate().getYear() != 0 &&
			animal.getBirthDate().isOnOrBefore(animal.getDam().getBirthDate()))
		{
			throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
		}

		// Same age rule as for the dam, applied to the surrogate dam's birth date and reported
		// with the same code.
		if (animal.getSurrogateDam() != null && !RMSynchManager.IS_SYNCHING && animal.getBirthDate().getYear() != 0 && 
			animal.getSurrogateDam().getBirthDate().getYear() != 0 &&
			animal.getBirthDate().isOnOrBefore(animal.getSurrogateDam().getBirthDate()))
		{
			throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's " +
																				"surrogate parent.");
		}

		// Same age rule for the sire. Sire, dam and surrogate failures all share
		// ERROR_CHILD_OLDER_THAN_PARENT.
		if (animal.getSire() != null && !RMSynchManager.IS_SYNCHING && animal.getBirthDate().getYear() != 0 && 
			animal.getSire().getBirthDate().getYear() != 0 && animal.getSire() != null && 
			animal.getBirthDate().isOnOrBefore(animal.getSire().getBirthDate()))
		{
			throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
		}

		// Owner is checked last of the field rules, after all parent checks have passed.
		if (animal.getOwner() == null)
			throw new EntityValidationException(ERROR_OWNER_REQUIRED, "Owner required.");
		
		String lookupID;
		
		// lookupIDByEntity returns the stored ID the category matches to this animal, or "-1" when
		// there is no match. A match under the animal's own ID is allowed, so re-saving an
		// existing animal passes; a match under any other ID is reported as a duplicate name.
		lookupID = 
			RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").lookupIDByEntity(animal);
		if (!lookupID.equals("-1") && !lookupID.equals(animal.getUniqueId()))
			throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS, "Name already exists.");
		
		// Compares the raw stored sire and dam IDs, not the resolved parents, and skips animals
		// still holding "-1". The surrogate dam ID is not part of this check.
		if (!animal.getUniqueId().equals("-1") && (animal.getUniqueId().equals(animal.getSireId()) || animal.getUniqueId().equals(animal.getDamId())))
			throw new EntityValidationException(ERROR_SELF_PARENT_ERROR, "Animal cannot be its own parent.");
	}

	/**
	 * A new entity must already hold a real unique ID, because "-1" is the value this manager
	 * treats as unassigned, as in the lookupIDByEntity result above.
	 */
	@Override
	public void validateEntityAddition(Entity entity) throws EntityValidationException 
	{
		// The offspring index is built from the dogs as they are before the change, so that the
		// post methods can bring it up to date.
		getOffspringIndex();
		if(entity.getUniqueId().equals("-1"))
		{
			throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE, "Unique ID cannot be -1 for a new entity");
		}	
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#validateEntityRemoval(com.renriRo.ranchManager.data.model.Entity)
	 */
	@Override
	public void validateEntityRemoval(Entity entity) throws EntityValidationException
	{
		// The offspring index is built from the dogs as they are before the change, so that the
		// post methods can bring it up to date.
		getOffspringIndex();
		// Removal is refused while getCount reports any references. Only then does the category
		// decide whether this device is allowed to delete the entity.
		Entity e;
		
		e = entity;
		
		if (e.getCount() > 0)
			throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO, "Reference count is not zeror.");
		else if (! RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").canDeleteEntityFromDevice(e.getUniqueId()))
			throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD, "Cannot delete parent entity from Child device.");
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#postUpdateEntity(com.renriRo.ranchManager
	 * .data.model.Entity)
	 */
	@Override
	public void postUpdateEntity(Entity entity, Entity oldEntity) throws EntityValidationException
	{
		// setIgnoreChanges returns the previous flag, and the finally block restores it, so the
		// parent updates made below run with change tracking suppressed. The earlier state is put
		// back even when an update throws.
		boolean oldCHState;
		
		oldCHState = ChangeHistory.setIgnoreChanges(true);
		
		try
		{
			int idx;
			CanineAnimal animal;
			CanineAnimal oldAnimal;
			
			animal = (CanineAnimal) entity;
			oldAnimal = (CanineAnimal) oldEntity;
			
			// Compares the raw dam ID fields, so this block runs only when the dam link itself
			// changed.
			if (! animal.m_damId.equals(oldAnimal.m_damId))
			{
				CanineAnimal oldDam;
				CanineAnimal newDam;
				
				oldDam = oldAnimal.getDam();
				newDam = animal.getDam();
				
				// The parents are cloned, and the clones are edited and passed to updateEntity, so
				// the stored parents change through the category rather than by editing the loaded
				// objects.
				if (oldDam != null)
					oldDam = (CanineAnimal) oldDam.cloneEntity();
				if (newDam != null)
					newDam = (CanineAnimal) newDam.cloneEntity();
				
				// Only an old animal with a birth year had a calved event created for it in
				// postAddEntity, so with year 0 there is nothing to remove.
				if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null)
				{
					Vector eventData;
					AnimalCalvedEvent event;
					
					// Looks up the old dam's calved events on the new birth date, which their dates
					// follow, looking for the one whose calf id matches this animal.
					eventData = oldDam.getEvents(AnimalCalvedEvent.class, animal.getBirthDate());
					// If no event matches, the loop leaves event at the last element, so the
					// second ID check is needed before deleting. For example, events for calves A
					// and B, searched for calf C, leave event = B; the check fails and nothing is
					// deleted.
					event = null;
					for (idx = 0;idx < eventData.size();idx++)
					{
						event = (AnimalCalvedEvent) eventData.get(idx);
						
						if (event.m_calfId.equals(oldAnimal.getUniqueId()))
							break;
					}
					if (event != null && event.m_calfId.equals(oldAnimal.getUniqueId()))
						oldDam.deleteEvent(event);
				}
				// A calved event is added to the new dam only when the animal has a birth year,
				// matching postAddEntity. The event is dated with the animal's birth date.
				if (newDam != null && animal.getBirthDate().getYear() != 0)
				{
					AnimalCalvedEvent newEvent;
					
					newEvent = new AnimalCalvedEvent();
					
					newEvent.setCalf(animal.getUniqueId());
					newEvent.setEventDate(animal.getBirthDate().cloneDate());
					newDam.insertEvent(newEvent);
				}
				// The old dam is written back before the new one, each only if it exists, so
				// moving an animal from one dam to another saves both.
				if (oldDam != null)
					RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(oldDam);
				if (newDam != null)
					RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(newDam);
			}	
			
			// Mirrors the dam block for the surrogate dam, using AnimalDraftedEvent instead of
			// AnimalCalvedEvent.
			if (! animal.m_surrogateDamId.equals(oldAnimal.m_surrogateDamId))
			{
				CanineAnimal oldDam;
				CanineAnimal newDam;
				
				oldDam = oldAnimal.getSurrogateDam();
				newDam = animal.getSurrogateDam();
				
				if (oldDam != null)
					oldDam = (CanineAnimal) oldDam.cloneEntity();
				if (newDam != null)
					newDam = (CanineAnimal) newDam.cloneEntity();
				
				// As with the dam, the old surrogate only has a drafted event to remove if the old
				// animal had a birth year.
				if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null)
				{
					Vector eventData;
					AnimalDraftedEvent event;
					
					eventData = oldDam.getEvents(AnimalDraftedEvent.class, animal.getBirthDate());
					event = null;
					for (idx = 0;idx < eventData.size();idx++)
					{
						event = (AnimalDraftedEvent) eventData.get(idx);
						
						if (event.m_calfId.equals(oldAnimal.getUniqueId()))
							break;
					}
					// Same last-element guard as in the dam block, so an unmatched search deletes
					// nothing.
					if (event != null && event.m_calfId.equals(oldAnimal.getUniqueId()))
						oldDam.deleteEvent(event);
				}
				if (newDam != null && animal.getBirthDate().getYear() != 0)
				{
					AnimalDraftedEvent newEvent;
					
					newEvent = new AnimalDraftedEvent();
					
					newEvent.setCalf(animal.getUniqueId());
					newEvent.setEventDate(animal.getBirthDate().cloneDate());
					newDam.insertEvent(newEvent);
				}
				if (oldDam != null)
					RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(oldDam);
				if (newDam != null)
					RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(newDam);
			}	

			// When the birth date changes, the first InitialAnimalEvent in the event array is
			// moved to the new date. The break means only that first match is updated.
			if (! animal.getBirthDate().equals(oldAnimal.getBirthDate()))
			{
				for (idx = 0;idx < animal.getAnimalEventData().length;idx++)
				{
					if (animal.getAnimalEventData()[idx] instanceof InitialAnimalEvent)
					{
						animal.getAnimalEventData()[idx].setEventDate(animal.getBirthDate());
						break;
					}
				}
			}
			
			CanineAnimal sire;
			CanineAnimal dam;
			CanineAnimal surrogate;
			Vector sireChildren;
			Vector damChildren;
			
			// The index is updated by removing the animal under every old parent and then adding
			// it under every new one, even when a parent did not change. For an unchanged parent,
			// the remove followed by the add leaves exactly one entry. These steps read
			// m_offspringIndex directly and rely on validateEntity having built it.
			sire = oldAnimal.getSire();
			dam = oldAnimal.getDam();
			surrogate = oldAnimal.getSurrogateDam();
			
			if (sire != null)
			{
				sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
				if (sireChildren != null)
					sireChildren.remove(oldAnimal.getUniqueId());
				
				// Recomputes the parent's estimated birth date from the children that remain.
				resetEstBirthDateFor(sire.getUniqueId());
			}
			
			if (dam != null)
			{
				damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
				if (damChildren != null)
					damChildren.remove(oldAnimal.getUniqueId());
				
				resetEstBirthDateFor(dam.getUniqueId());
			}
			
			if (surrogate != null)
			{
				damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());
				if (damChildren != null)
					damChildren.remove(oldAnimal.getUniqueId());
				
				resetEstBirthDateFor(surrogate.getUniqueId());
			}
			
			sire = animal.getSire();
			dam = animal.getDam();
			surrogate = animal.getSurrogateDam();
			if (sire != null)
			{
				// A parent with no entry yet gets a new list. Removing the key and then putting
				// the list back leaves the map holding exactly this list under the parent's ID.
				sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
				if (sireChildren == null)
					sireChildren = new Vector(10, 5);
				
				sireChildren.add(animal.getUniqueId());
				
				m_offspringIndex.remove(sire.getUniqueId());
				m_offspringIndex.put(sire.getUniqueId(), sireChildren);
				
				// The estimate is refreshed after the add, so the new child's birth date is taken
				// into account.
				resetEstBirthDateFor(sire.getUniqueId());
				
			}
			
			if (dam != null)
			{
				damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
				if (damChildren == null)
					damChildren = new Vector(10, 5);
				
				damChildren.add(animal.getUniqueId());
				
				m_offspringIndex.remove(dam.getUniqueId());
				m_offspringIndex.put(dam.getUniqueId(), damChildren);
				
				resetEstBirthDateFor(dam.getUniqueId());
			}
			
			// Both the dam and the surrogate dam lists record the child, so a dog that is both is
			// listed twice under the same ID.
			if (surrogate != null)
			{
				damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());
				if (damChildren == null)
					damChildren = new Vector(10, 5);
				
				damChildren.add(animal.getUniqueId());
				
				m_offspringIndex.remove(surrogate.getUniqueId());
				m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
				
				resetEstBirthDateFor(surrogate.getUniqueId());
			}
			
			((ParentEntity) oldEntity).decrementReferencedEntities();
			((ParentEntity) entity).incrementReferencedEntities();
		}
		finally
		{
			// Restores whatever tracking state was in effect before the call, rather than simply
			// turning tracking on.
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#postDeleteEntity(com.renriRo.ranchManager
	 * .data.model.Entity)
	 */
	@Override
	public void postDeleteEntity(Entity entity) throws EntityValidationException
	{
		// Undoes what postAddEntity did: it removes the birth events from the dam and surrogate,
		// takes the animal out of each parent's child list, and refreshes the estimates. Change
		// tracking is suppressed throughout.
		boolean oldCHState;
		
		oldCHState = ChangeHistory.setIgnoreChanges(true);
		
		try
		{
			int idx;
			CanineAnimal animal;
			CanineAnimal dam;
			CanineAnimal surrogate;
			
			animal = (CanineAnimal) entity;
			// The parents are read from the deleted animal itself. Cloning below replaces dam and
			// surrogate with copies, whose IDs are the same, so the index steps still find the
			// right keys.
			dam = animal.getDam();
			surrogate = animal.getSurrogateDam();
			
			// With birth year 0, no calved event was ever created, so only the index update below
			// applies.
			if (animal.getBirthDate().getYear() != 0 && dam != null)
			{
				Vector eventData;
				AnimalCalvedEvent event;
			
				dam = (CanineAnimal) dam.cloneEntity();
				eventData = dam.getEvents(AnimalCalvedEvent.class, animal.getBirthDate());
				event = null;
				for (idx = 0;idx < eventData.size();idx++)
				{
					event = (AnimalCalvedEvent) eventData.get(idx);
					
					if (event.m_calfId.equals(animal.getUniqueId()))
						break;
				}
				// Deletes only the event whose calf ID matches, for the same last-element reason
				// as in postUpdateEntity.
				if (event != null && event.m_calfId.equals(animal.getUniqueId()))
					dam.deleteEvent(event);
				
				RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(dam);
			}
			if (animal.getBirthDate().getYear() != 0 && surrogate != null)
			{
				Vector eventData;
				AnimalDraftedEvent event;
			
				surrogate = (CanineAnimal) surrogate.cloneEntity();
				eventData = surrogate.getEvents(AnimalDraftedEvent.class, animal.getBirthDate());
				event = null;
				for (idx = 0;idx < eventData.size();idx++)
				{
					event = (AnimalDraftedEvent) eventData.get(idx);
					
					if (event.m_calfId.equals(animal.getUniqueId()))
						break;
				}
				if (event != null && event.m_calfId.equals(animal.getUniqueId()))
					surrogate.deleteEvent(event);
				
				RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(surrogate);
			}
		
			CanineAnimal sire;
			Vector sireChildren;
			Vector damChildren;
		
			// The sire carries no birth event, so it is only touched in the offspring index.
			sire = animal.getSire();
			
			if (sire != null)
			{
				sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
				if (sireChildren != null)
					sireChildren.remove(animal.getUniqueId());	
				
				resetEstBirthDateFor(sire.getUniqueId());
			}
			
			if (dam != null)
			{
				damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
				if (damChildren != null)
					damChildren.remove(animal.getUniqueId());
				
				resetEstBirthDateFor(dam.getUniqueId());
			}
			
			if (surrogate != null)
			{
				damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());
				if (damChildren != null)
					damChildren.remove(animal.getUniqueId());
				
				resetEstBirthDateFor(surrogate.getUniqueId());
			}
			
			((ParentEntity) entity).decrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#postAddEntity(com.renriRo.ranchManager
	 * .data.model.Entity)
	 */
	@Override
	public void postAddEntity(Entity entity) throws EntityValidationException
	{
		// Creates the birth events on the new animal's dam and surrogate, then files the animal
		// under each parent in the offspring index. It relies on a validate method having built
		// the index first.
		boolean oldCHState;
		
		oldCHState = ChangeHistory.setIgnoreChanges(true);
		
		try
		{
			CanineAnimal animal;
			CanineAnimal dam;
			CanineAnimal surrogate;

			animal = (CanineAnimal) entity;
			dam = animal.getDam();
			surrogate = animal.getSurrogateDam();
			
			// Events are created only when the animal has a birth year. This is the condition
			// postUpdateEntity and postDeleteEntity check before looking for an event to remove.
			if (animal.getBirthDate().getYear() != 0 && dam != null)
			{
				AnimalCalvedEvent event;
				
				dam = (CanineAnimal) dam.cloneEntity();
				event = new AnimalCalvedEvent();
				
				event.setCalf(animal.getUniqueId());
				event.setEventDate(animal.getBirthDate().cloneDate());
				dam.insertEvent(event);
		
				RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(dam);
			}
			if (animal.getBirthDate().getYear() != 0 && surrogate != null)
			{
				AnimalDraftedEvent event;
				
				surrogate = (CanineAnimal) surrogate.cloneEntity();
				event = new AnimalDraftedEvent();
				
				event.setCalf(animal.getUniqueId());
				event.setEventDate(animal.getBirthDate().cloneDate());
				surrogate.insertEvent(event);
		
				RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").updateEntity(surrogate);
			}
			
			CanineAnimal sire;
			Vector sireChildren;
			Vector damChildren;
			
			sire = animal.getSire();
			
			// Unlike the dam and surrogate, the sire is indexed without any event being written to
			// it.
			if (sire != null)
			{
				sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
				if (sireChildren == null)
					sireChildren = new Vector(10, 5);
				
				sireChildren.add(animal.getUniqueId());
				
				m_offspringIndex.remove(sire.getUniqueId());
				m_offspringIndex.put(sire.getUniqueId(), sireChildren);
				
				resetEstBirthDateFor(sire.getUniqueId());
			}
			
			if (dam != null)
			{
				damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
				if (damChildren == null)
					damChildren = new Vector(10, 5);
				
				damChildren.add(animal.getUniqueId());
				
				m_offspringIndex.remove(dam.getUniqueId());
				m_offspringIndex.put(dam.getUniqueId(), damChildren);
				
				resetEstBirthDateFor(dam.getUniqueId());	
			}
			
			if (surrogate != null)
			{
				damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());
				if (damChildren == null)
					damChildren = new Vector(10, 5);
				
				damChildren.add(animal.getUniqueId());
				
				m_offspringIndex.remove(surrogate.getUniqueId());
				m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
				
				// Each parent's estimate is refreshed right after its list changes, so a cached
				// estimate can move earlier when a new child predates the others.
				resetEstBirthDateFor(surrogate.getUniqueId());	
			}
			
			((ParentEntity) entity).incrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#isCacheAllEnabled()
	 */
	@Override
	public boolean isCacheAllEnabled() { return true; }
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEntityCacheSize()
	 */
	@Override
	public int getEntityCacheSize() { return 5000; }
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEntityTimeoutInterval()
	 */
	@Override
	public long getEntityTimeoutInterval() { return 5000; }
	/**
	 * Reports that this entity type takes part in calendar events.
	 */
	@Override
	public boolean supportsCalendarEvents() { return true; }
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getPresentationDetails()
	 */
	@Override
	public PresentationDetails getPresentationDetails()
	{
		return m_presentationDetails;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#setPresentationDetails(com
	 * .renriRo.ranchManager.data.model.PresentationDetails)
	 */
	@Override
	public void setPresentationDetails(PresentationDetails presentationDetails)
	{
		// Only CanineAnimalPresentationDetails is accepted; any other subtype throws
		// ClassCastException here.
		m_presentationDetails = (CanineAnimalPresentationDetails) presentationDetails;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#instantiatePresentationDetails()
	 */
	@Override
	public PresentationDetails instantiatePresentationDetails()
	{
		// Replaces the current details with a fresh default object and returns that same object,
		// so getPresentationDetails returns it from now on.
		m_presentationDetails = new CanineAnimalPresentationDetails();
		
		return m_presentationDetails;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getVersion()
	 */
	@Override
	public long getVersion()
	{
		// Kept separate from getPresentationDetailsVersion, though both currently return the same
		// number.
		return 4L;
	}
	/**
	 * The next getOffspringIndex call rebuilds the index from every stored animal. Until then,
	 * hasOffspring returns false and getChildrenFor returns null.
	 */
	public static void resetOffspringIndex()
	{
		m_offspringIndex = null;
	}
	
	/**
	 * Builds the static index on first use by loading every animal in CanineAnimalCategory and
	 * adding its ID under its sire, dam and surrogate dam. For example, pup P with sire S and dam
	 * D gives S→[P] and D→[P]. Later calls return the same map until resetOffspringIndex or the
	 * constructor clears it.
	 */
	public Hashtable getOffspringIndex()
	{
		if (m_offspringIndex == null)
		{
			String animalId;
			DataCategory canineCategory;
			Enumeration animalIds;
			
			// The map is assigned before the loop fills it, and every animal is loaded, so the
			// first call costs one load per stored animal.
			m_offspringIndex = new Hashtable();
			canineCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
			animalIds = canineCategory.getEntityIds();
			while (animalIds.hasMoreElements())
			{
				CanineAnimal animal;
				animalId = (String) animalIds.nextElement();
				animal = (CanineAnimal) canineCategory.loadEntity(animalId);
				CanineAnimal sire;
				CanineAnimal dam;
				CanineAnimal surrogate;
			
				sire = animal.getSire();
				dam = animal.getDam();
				surrogate = animal.getSurrogateDam();
				
				if (sire != null)
				{
					Vector sireChildren;
					
					// Same get-or-create, append, remove-and-put steps that the post methods use
					// to keep the index in step.
					sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
					if (sireChildren == null)
						sireChildren = new Vector(10, 5);
					
					sireChildren.add(animal.getUniqueId());
					
					m_offspringIndex.remove(sire.getUniqueId());
					m_offspringIndex.put(sire.getUniqueId(), sireChildren);
				}
				
				if (dam != null)
				{
					Vector damChildren;
					
					damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
					if (damChildren == null)
						damChildren = new Vector(10, 5);
					
					damChildren.add(animal.getUniqueId());
					
					m_offspringIndex.remove(dam.getUniqueId());
					m_offspringIndex.put(dam.getUniqueId(), damChildren);
				}
				
				if (surrogate != null)
				{
					Vector damChildren;
					
					damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());
					if (damChildren == null)
						damChildren = new Vector(10, 5);
					
					damChildren.add(animal.getUniqueId());
					
					m_offspringIndex.remove(surrogate.getUniqueId());
					m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
				}
			}
		}
		
		return m_offspringIndex;
	}
	
	/**
	 * Does not build the index: it returns false until the index exists, even for animals that
	 * have children.
	 */
	public boolean hasOffspring(String animalID)
	{
		if (m_offspringIndex == null)
			return false;
		
		if (m_offspringIndex.get(animalID) != null)
			return true;
		
		return false;
	}
	
	/**
	 * Collects descendants at every depth into a Hashtable used as a set, then copies the keys
	 * into an array. The order follows Hashtable key enumeration, not generation. For example,
	 * A→[B] and B→[C] give B and C for A.
	 */
	public String [] getEntireOffspringForAnimal(String animalID)
	{
		String [] result;
		int idx;
		Hashtable offspringMap;
		Enumeration offspringList;
		
		offspringMap = new Hashtable();
		getEntireOffspringForAnimal(offspringMap, animalID);
		
		result = new String[offspringMap.size()];
		offspringList = offspringMap.keys();
		idx = 0;
		while (offspringList.hasMoreElements())
			result[idx++] = (String) offspringList.nextElement();
		
		return result;
	}
	
	/**
	 * Reads m_offspringIndex as it stands and never builds it, so the index must already exist.
	 * Adding a child to the set before recursing means an ID reached through two lines is listed
	 * once, and a repeated ID cannot cause endless recursion.
	 */
	protected void getEntireOffspringForAnimal(Hashtable offspring, String animalID)
	{
		int idx;
		Vector children;
		
		children = (Vector) m_offspringIndex.get(animalID);
		if (children == null)
			return;
		for (idx = 0;idx < children.size();idx++)
		{
			String child;
			
			child = (String) children.get(idx);
			
			if (offspring.get(child) == null)
			{
				// Only the presence of the key matters; the Boolean value is never read.
				offspring.put(child, new Boolean(true));
				getEntireOffspringForAnimal(offspring, child);
			}
		}
	}
	
	/**
	 * Recurses through the sire and dam lines of the proposed parent (not the surrogate) and fails
	 * if animalId appears anywhere above. For example, making a dog the sire of its own grandsire
	 * fails. Returns true only when both lines are clear to the top.
	 */
	protected boolean isParentValid(String animalId, CanineAnimal parent)
	{
		if (parent == null)
			return true;
		if (animalId.equals(parent.getUniqueId()))
			return false;
		
		if (isParentValid(animalId, parent.getSire()) && isParentValid(animalId, parent.getDam()))
			return true;
		
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEditorExtensions(java.lang.String)
	 */
	@Override
	public EditorExtension[] getEditorExtensions(String category)
	{
		// Returns an empty array rather than null, so callers can loop without a null check.
		return new EditorExtension[0];
	}
	
	@Override
	public CategoryExtension[] getCategoryExtensions(String category)
	{
		return new CategoryExtension[0];
	}
	
	/**
	 * No setup is done on a newly created entity of this type.
	 */
	@Override
	public void entityPreCreated(ParentEntity entity)
	{
	}
	
	/**
	 * Returns null when the index has not been built, an empty array when the ID has no entry, and
	 * otherwise a new array of the child IDs in insertion order.
	 */
	public static String [] getChildrenFor(String id)
	{
		if (m_offspringIndex == null)
			return null;
		
		Vector children;
		
		children = (Vector) m_offspringIndex.get(id);
		if (children != null)
		{
			String [] result;
			int idx;
			
			result = new String[children.size()];
			for (idx = 0;idx < children.size();idx++)
			{
				result[idx] = (String) children.get(idx);
			}
			
			return result;
		}
		
		return new String[0];
	}
	
	/*
	 * Estimates the birth date as two years before the earliest known offspring birth date.
	 */
	public void	resetEstBirthDateFor(String animalId)
	{
		// Takes the earliest birth date among the animal's children and caches it, minus two
		// years, under the animal's ID. For example, children born in year Y and year Y+2 give an
		// estimate in year Y-2, with the month and day of the year-Y child.
		Date estBirthDate;
		
		estBirthDate = null;
		
		String [] offpsringIds;
		
		// getChildrenFor returns null when the index has not been built; the post methods call
		// this only after validation has built it.
		offpsringIds = getChildrenFor(animalId);
		
		for(int idx = 0;idx < offpsringIds.length;++idx)
		{
			// A child that fails to load is skipped, so the estimate comes from the children that
			// do load.
			try
			{
				CanineAnimal curAnimal;
				
				curAnimal = (CanineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").loadEntity(offpsringIds[idx]);
				
				// The first child seeds the result whatever its year. A later child replaces it
				// only if it has a year above 0 and falls before the current choice.
				if(estBirthDate == null)
					estBirthDate = curAnimal.getBirthDate();
				else if(curAnimal.getBirthDate().getYear() > 0 && curAnimal.getBirthDate().isBefore(estBirthDate))
					estBirthDate = curAnimal.getBirthDate();
			}
			catch(RanchManagerSystemException e){}
		}
		
		// Only a found date with a nonzero year is stored. If no child qualifies, any estimate
		// already cached for this animal is left as it was.
		if(estBirthDate != null && estBirthDate.getYear() != 0)
		{
			// setYear is applied to the result of cloneDate, not to the child's own birth date
			// object.
			estBirthDate = estBirthDate.cloneDate();
			estBirthDate.setYear(estBirthDate.getYear() - 2);
		
			m_unknownBirthDateIndex.put(animalId, estBirthDate);
		}
	}
	
	/**
	 * A known birth year always wins. Otherwise the cached estimate is used, and only on a cache
	 * miss is it computed the same way as in resetEstBirthDateFor. Returns null when there is no
	 * cached estimate and no children are found, including when the index has not been built.
	 */
	public static Date getEstimatedBirthDateFor(CanineAnimal animal)
	{
		if(animal.getBirthDate().getYear() != 0)
			return animal.getBirthDate();
		
		Date estBirthDate;
		
		estBirthDate = (Date)m_unknownBirthDateIndex.get(animal.getUniqueId());
				
		if(estBirthDate == null)
		{
			String [] offpsringIds;
			
			// Guards against a null child array, unlike resetEstBirthDateFor. A child that fails
			// to load is not caught here, so the failure reaches the caller.
			offpsringIds= CanineAnimalTypeManager.getChildrenFor(animal.getUniqueId());
			
			for(int idx = 0;offpsringIds != null && idx < offpsringIds.length;++idx)
			{
				CanineAnimal curAnimal;
			
				curAnimal = (CanineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").loadEntity(offpsringIds[idx]);
			
				if(estBirthDate == null)
					estBirthDate = curAnimal.getBirthDate();
				else if(curAnimal.getBirthDate().getYear() > 0 && curAnimal.getBirthDate().isBefore(estBirthDate))
					estBirthDate = curAnimal.getBirthDate();
			}
			// When the earliest candidate has year 0, that child's date is returned as it is and
			// nothing is cached.
			if(estBirthDate != null && estBirthDate.getYear() != 0)
			{
				estBirthDate = estBirthDate.cloneDate();
				estBirthDate.setYear(estBirthDate.getYear() - 2);
				
				m_unknownBirthDateIndex.put(animal.getUniqueId(), estBirthDate);
			}
		}
		
		return estBirthDate;
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#updateDisplayName(com.renriRo.ranchManager.data.model.ParentEntity, java.lang.String)
	 */
	@Override
	public void updateDisplayName(ParentEntity entity, String displayName)
	{
		((CanineAnimal)entity).setDisplayName(displayName);
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#forceDelete(java.lang.String)
	 */
	@Override
	public void forceDelete(String entityId) throws EntityValidationException
	{
		// Rather than deleting references, it points every reference to entityId among changed
		// entities at a shared animal named "Unknown", then removes the deleted animal's location
		// resident history. The placeholder is created on first use and found by lookup
		// afterwards.
		DataCategory canineAnimalCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
		CanineAnimal unknownAnimal = new CanineAnimal();
		// Only the name is set before the lookup, so lookupIDByEntity decides whether an existing
		// "Unknown" animal matches.
		unknownAnimal.setName("Unknown");
		String unknownAnimalId = null;
		
		unknownAnimalId = canineAnimalCategory.lookupIDByEntity(unknownAnimal);
		
		if(unknownAnimalId.equals("-1"))
		{
			// A new placeholder takes the category's next sequence number, so it passes
			// validateEntityAddition's check against "-1".
			unknownAnimal.setUniqueId(canineAnimalCategory.getNextSequenceNumber());
			
			// Uses the first breed ID the breed category enumerates. With no breeds, the
			// placeholder keeps whatever breed a new CanineAnimal starts with.
			Enumeration breedIds = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityIds();
			
			if(breedIds.hasMoreElements())
				unknownAnimal.setBreed((String)breedIds.nextElement());
			
			// Not raised, so validateEntity does not demand a birth date for the placeholder.
			unknownAnimal.setRaised(false);
			
			Owner unknownOwner = new Owner();
			unknownOwner.setName("Unknown");
			
			DataCategory ownerCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
			String unknownOwnerId;
			
			// The owner is found or created the same way, since validateEntity rejects an animal
			// with no owner.
			unknownOwnerId = ownerCategory.lookupIDByEntity(unknownOwner);
			if(unknownOwnerId.equals("-1"))
			{
				unknownOwner.setUniqueId(ownerCategory.getNextSequenceNumber());
				ownerCategory.addEntity(unknownOwner);
				unknownOwnerId = unknownOwner.getUniqueId();
			}
			
			unknownAnimal.setOwner(unknownOwnerId);

			// Gender 0 falls inside the 0 to 2 range that validateEntity accepts.
			unknownAnimal.setGender(0);
			
			canineAnimalCategory.addEntity(unknownAnimal);
			unknownAnimalId = unknownAnimal.getUniqueId();
		}
		else
			unknownAnimal.setUniqueId(unknownAnimalId);
		
		// Substitutes the placeholder's ID for entityId in references held by entities of this
		// category.
		RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").removeReferencesFromChangedEntities("CanineAnimalCategory", entityId, unknownAnimalId);
		
		LocationEntityTypeManager.removeResidents(LocationEntityTypeManager.getResidentHistoryForAnimal(entityId, "CanineAnimalCategory"));
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#appendImageNames(java.util.Vector)
	 */
	@Override
	public void appendImageNames(Vector<String> list)
	{
		// Loads every animal and lets each add its image names to the shared list. This method
		// itself does not remove duplicates.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
		Enumeration animalIds = category.getEntityIds();
		
		while(animalIds.hasMoreElements())
		{
			((CanineAnimal)category.loadEntity((String)animalIds.nextElement())).appendImageNames(list);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#appendMissingImageNames(java.util.Vector)
	 */
	@Override
	public void appendMissingImageNames(Vector<String> list)
	{
		// Same full scan as appendImageNames, collecting each animal's missing image names
		// instead.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
		Enumeration animalIds = category.getEntityIds();
		
		while(animalIds.hasMoreElements())
		{
			((CanineAnimal)category.loadEntity((String)animalIds.nextElement())).appendMissingImageNames(list);
		}
	}

	/**
	 * Each manager starts with default presentation details, which setPresentationDetails or
	 * instantiatePresentationDetails can replace.
	 */
	private CanineAnimalPresentationDetails m_presentationDetails = new CanineAnimalPresentationDetails();
	/**
	 * Maps a parent's ID to a Vector of child ID strings; null means not yet built. Shared by all
	 * instances and read by the static getChildrenFor.
	 */
	private static Hashtable m_offspringIndex = null;
	/**
	 * Maps an animal ID to its estimated birth Date. Entries are added or overwritten by the
	 * estimate methods and cleared only by the constructor.
	 */
	private static Hashtable m_unknownBirthDateIndex = new Hashtable();
}
