/*
 * Describes the table columns an equine animal record offers and validates animals before they are
 * saved, added or removed. After adds, updates and deletes it keeps related records in step. Those
 * post-change hooks edit clones of the dam and surrogate dam, inserting or deleting calved and
 * drafted events dated at the offspring's birth date. They write the clones back through the
 * "EquineAnimalCategory" data category while ChangeHistory ignores changes. All instances share
 * two static tables: an offspring index from parent id to child ids, built lazily by
 * getOffspringIndex and patched by the hooks only once built, and a cache of estimated birth dates
 * derived from each animal's earliest offspring. forceDelete points a removed animal's references
 * at a placeholder animal named "Unknown", creating it and its owner when absent.
 */
package com.renriRo.ranchManager.data.equine;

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
import com.renriRo.ranchManager.ui.equine.UIConstants;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class manages the entity type information for the equine EntityTypeManager. This includes the
 * available table columns, column viewable attributes, etc.
 */
public class EquineAnimalTypeManager implements EntityTypeManager {
    /** A required field value was missing */
    public final static int ERROR_NAME_REQUIRED			    = 101;
    /** A required gender value was missing */
    public final static int ERROR_GENDER_REQUIRED			= 102;
    /** A required breed value was missing */
    public final static int ERROR_BREED_REQUIRED			= 103;
    /** A required birth date was missing */
    public final static int ERROR_BIRTH_DATE_REQUIRED		= 104;
    /** The birth date was invalid */
    public final static int ERROR_INVALID_BIRTH_DATE		= 105;
    /** A required status was missing */
    public final static int ERROR_STATUS_REQUIRED			= 106;
    /** A required horns value was missing */
    public final static int ERROR_HORNS_REQUIRED			= 107;
    /** The sire was invalid */
    public final static int ERROR_INVALID_SIRE			    = 108;
    /** The dam was invalid */
    public final static int ERROR_INVALID_DAM			    = 109;
    /** The reference count was not zero */
    public final static int ERROR_REFERENCE_COUNT_NOT_ZERO  = 110;
    /** A required owner value was missing */
    public final static int ERROR_OWNER_REQUIRED		    = 111;
    /** Parent is younger than a child */
    public final static int ERROR_CHILD_OLDER_THAN_PARENT   = 112;
    /** The weaning date was invalid */
    public final static int ERROR_WEANING_DATE_INVALID	    = 113;
    /** The yearling date was invalid */
    public final static int ERROR_YEARLING_DATE_INVALID	    = 114;
    /** The weaning date is too early */
    public final static int ERROR_WEANING_DATE_TOO_EARLY    = 115;
    /** The yearling date is too early */
    public final static int ERROR_YEARLING_DATE_TOO_EARLY   = 116;
    /** DisplayName already exists */
    public final static int ERROR_NAME_ALREADY_EXISTS	= 117;
    /** Animal is its own parent */
    public final static int ERROR_SELF_PARENT_ERROR	= 118;
    /** Unique Id is -1 */
    public final static int ERROR_UNIQUE_ID_MINUS_ONE	= 119;
    /** Can't delete this entity from a child device */
    public final static int ERROR_CANT_DELETE_ON_CHILD = 120;

    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getEntityXMLTag()
     */
    public String getEntityXMLTag() {
        return "EquineAnimal";
    }

    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getPresentationDetailsVersion()
     */
    public long getPresentationDetailsVersion() {
        return 4;
    }
    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getTypeString()
     */
    public String getTypeString() {
        // The label is loaded through UIConstants on every call rather than being held in a field.
        return UIConstants.loadString ("S_EQUINE_ANIMAL_LABEL");
    }
    
    /**
     * Both tables are static, so constructing any manager empties the offspring lists and the
     * birth-date estimates built by earlier instances. A cleared index stays non-null, so
     * getOffspringIndex will not rebuild it; resetOffspringIndex is what forces a rebuild.
     */
    public EquineAnimalTypeManager () {
    	// The offspring index is null until first built, so it is only cleared when it exists.
    	if(m_offspringIndex != null ) {
    		m_offspringIndex.clear();
    	}
    	// The estimate cache is created when the class loads and this class never reassigns it, so
    	// this check passes whenever it is reached.
    	if(m_unknownBirthDateIndex != null) {
    		m_unknownBirthDateIndex.clear();
    	}
    }

    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#filterDataCategory(java.util.Enumeration)
     */
    public void filterDataCategory(Enumeration entities) {
    }
    /**
     * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getAvailableAttributes()
     */
    public SortedVector getAvailableAttributes() {
        // Builds one TableColumnInfo per column ID, adding each with addSortedElement. The name
        // and type come from getAttributeName and getAttributeType, so a new column needs a case
        // in both switches or it shows "?" as its header and 0 as its type.
        SortedVector attributes = new SortedVector();
        TableColumnInfo columnInfo = null;
        // CID is reused by every block below; each block repeats the same setter sequence, and
        // only the ID, field length, fill flag, sizes, help ID and print size differ.
        int CID = 15;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.BirthDate");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        // Column 50 has an empty help ID, as do columns 41 through 49.
        CID = 50;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        // Field length 7 is set on this column and on columns 2, 16, 21, 23 to 27 and 40 to 44.
        // Column 38 uses 5, and every other column uses 0.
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
        columnInfo.setHelpID("equine.tables.csh.column.BirthEase");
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
        columnInfo.setHelpID("equine.tables.csh.column.BirthWeight");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 2;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(7);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.Height");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 13;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        // The fill flag is true only here and on columns 0, 1, 10, 11, 12, 14, 30 and 36.
        columnInfo.setFillColumn(true);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.Breed");
        // Print size -1 is set on this column and on columns 0, 1, 10, 11, 12, 28, 30, 36 and 39.
        // The notes column uses 110, and all the rest use -2.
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
        columnInfo.setHelpID("equine.tables.csh.column.Color");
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
        columnInfo.setHelpID("equine.tables.csh.column.Country");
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
        columnInfo.setHelpID("equine.tables.csh.column.Dam");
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
        columnInfo.setHelpID("equine.tables.csh.column.DamsAge");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 38;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        // This is the only column with field length 5.
        columnInfo.setFieldLength(5);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.Age");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        // Column 0 takes its header from S_ID_LABEL while its help topic is the display name.
        // getAttributeType gives it 11, the same type as the sire, dam and surrogate dam columns.
        CID = 0;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(true);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.DisplayName");
        columnInfo.setPrintSize(-1);
        attributes.addSortedElement(columnInfo);

        CID = 25;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(7);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.FirstADG");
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
        columnInfo.setHelpID("equine.tables.csh.column.FirstADJWeight");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 21;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(7);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.FirstWeight");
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
        columnInfo.setHelpID("equine.tables.csh.column.FirstWeightDate");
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
        columnInfo.setHelpID("equine.tables.csh.column.Gender");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 14;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(true);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.Markings");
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
        columnInfo.setHelpID("equine.tables.csh.column.LetterYear");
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
        columnInfo.setHelpID("equine.tables.csh.column.MetalTag");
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
        columnInfo.setFieldLength(0);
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
        columnInfo.setFieldLength(0);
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
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 49;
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

        CID = 1;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(true);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.Name");
        columnInfo.setPrintSize(-1);
        attributes.addSortedElement(columnInfo);

        CID = 19;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(false);
        // Notes is the only column with explicit sizes: 110 for minimum, column and print size,
        // where every other column passes 0 for the first two.
        columnInfo.setMinimumSize(110);
        columnInfo.setColumnSize(110);
        columnInfo.setHelpID("equine.tables.csh.column.Notes");
        columnInfo.setPrintSize(110);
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
        columnInfo.setHelpID("equine.tables.csh.column.OtherID");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 28;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.Owner");
        // Owner prints with -1 like the fill columns, although its own fill flag is false.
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
        columnInfo.setHelpID("equine.tables.csh.column.RegistrationNumber");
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
        columnInfo.setHelpID("equine.tables.csh.column.SecondADG");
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
        columnInfo.setHelpID("equine.tables.csh.column.SecondADJWeight");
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
        columnInfo.setHelpID("equine.tables.csh.column.SecondWeight");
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
        columnInfo.setHelpID("equine.tables.csh.column.SecondWeightDate");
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
        columnInfo.setHelpID("equine.tables.csh.column.Sire");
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
        columnInfo.setHelpID("equine.tables.csh.column.SurrogateDam");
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
        columnInfo.setHelpID("equine.tables.csh.column.Tattoo");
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
        columnInfo.setHelpID("equine.tables.csh.column.TrackingNumber");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

        CID = 30;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(0);
        columnInfo.setFillColumn(true);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.CurrentLocation");
        columnInfo.setPrintSize(-1);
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
        columnInfo.setHelpID("equine.tables.csh.column.DueDate");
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
        columnInfo.setHelpID("equine.tables.csh.column.StartDueDate");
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
        columnInfo.setHelpID("equine.tables.csh.column.EndDueDate");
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
        columnInfo.setHelpID("equine.tables.csh.column.SireExposure");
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
        columnInfo.setHelpID("equine.tables.csh.column.Breeder");
        // Breeder shares the -1 print size and, in getAttributeType, the type 8 of the owner
        // column.
        columnInfo.setPrintSize(-1);
        attributes.addSortedElement(columnInfo);

        CID = 40;
        columnInfo = new TableColumnInfo();
        columnInfo.setColumnID(CID);
        columnInfo.setColumnName(getAttributeName(CID));
        columnInfo.setColumnType(getAttributeType(CID));
        columnInfo.setFieldLength(7);
        columnInfo.setFillColumn(false);
        columnInfo.setMinimumSize(0);
        columnInfo.setColumnSize(0);
        columnInfo.setHelpID("equine.tables.csh.column.FrameScore");
        columnInfo.setPrintSize(-2);
        attributes.addSortedElement(columnInfo);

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

        return attributes;
    }

    /**
     * Maps a column ID to its localized header through UIConstants.loadString. The case set
     * matches getAttributeType, and IDs with no case, such as 31 or 32, fall through to the
     * default below.
     */
    public String getAttributeName (int columnID) {
        switch (columnID) {
        case 1 : return UIConstants.loadString ("S_NAME_LABEL");
        case 9 : return UIConstants.loadString ("S_GENDER_LABEL");
        case 13 : return UIConstants.loadString ("S_BREED_LABEL");
        case 15 : return UIConstants.loadString ("S_BIRTH_DATE_LABEL");
        case 20 : return UIConstants.loadString ("S_WEANING_DATE_LABEL");
        case 22 : return UIConstants.loadString ("S_YEARLING_DATE_LABEL");
        case 29 : return UIConstants.loadString ("S_YEAR_LABEL");
        case 50 : return UIConstants.loadString ("S_LAST_BIRTHING_DATE");
        case 19 : return UIConstants.loadString ("S_NOTES_TITLE");
        case 38 : return UIConstants.loadString ("S_AGE_LABEL");
        case 37 : return UIConstants.loadString ("S_DAMS_AGE_LABEL");
        case 30 : return UIConstants.loadString ("S_CURRENT_LOCATION_LABEL");
        case 2 : return UIConstants.loadString ("S_HEIGHT_LABEL");
        case 16 : return UIConstants.loadString ("S_BIRTH_WEIGHT_HEADER");
        case 21 : return UIConstants.loadString ("S_WEANING_WEIGHT_LABEL");
        case 23 : return UIConstants.loadString ("S_YEARLING_WEIGHT_LABEL");
        case 24 : return UIConstants.loadString ("S_FIRST_ADJ_WEIGHT_LABEL");
        case 25 : return UIConstants.loadString ("S_FIRST_ADG_LABEL");
        case 26 : return UIConstants.loadString ("S_SECOND_ADJ_WEIGHT_LABEL");
        case 27 : return UIConstants.loadString ("S_SECOND_ADG_LABEL");
        case 40 : return UIConstants.loadString ("S_FRAME_SCORE_LABEL");
        case 41 : return UIConstants.loadString ("S_PURCHASE_DATE_LABEL");
        case 42 : return UIConstants.loadString ("S_PURCHASE_PRICE_LABEL");
        case 43 : return UIConstants.loadString ("S_SALE_DATE_LABEL");
        case 44 : return UIConstants.loadString ("S_SALE_PRICE_LABEL");
        case 3 : return UIConstants.loadString ("S_MICROCHIP_LABEL");
        case 45 : return UIConstants.loadString ("S_BRAND_LABEL");
        case 46 : return UIConstants.loadString ("S_PASSPORT_LABEL");
        case 47 : return UIConstants.loadString ("S_REG_NO_2_LABEL");
        case 48 : return UIConstants.loadString ("S_REG_NO_3_LABEL");
        case 49 : return UIConstants.loadString ("S_REG_NO_4_LABEL");
        case 4 : return UIConstants.loadString ("S_BRISKET_TAG_LABEL");
        case 33 : return UIConstants.loadString ("S_DUE_DATE_LABEL");
        case 39 : return UIConstants.loadString ("S_BREEDER_LABEL");
        case 11 : return UIConstants.loadString ("S_DAM_LABEL");
        case 12 : return UIConstants.loadString ("S_SURROGATE_DAM_LABEL");
        case 10 : return UIConstants.loadString ("S_SIRE_LABEL");
        case 18 : return UIConstants.loadString ("S_COLOR_LABEL");
        case 34 : return UIConstants.loadString ("S_START_DUE_DATE_LABEL");
        case 35 : return UIConstants.loadString ("S_END_DUE_DATE_LABEL");
        case 6 : return UIConstants.loadString ("S_REGISTRATION_NUMBER_LABEL");
        case 14 : return UIConstants.loadString ("S_MARKINGS_LABEL");
        case 5 : return UIConstants.loadString ("S_TATTOO_LABEL");
        case 0 : return UIConstants.loadString ("S_ID_LABEL");
        case 8 : return UIConstants.loadString ("S_COUNTRY_LABEL");
        case 7 : return UIConstants.loadString ("S_TRACKING_ID_LABEL");
        case 28 : return UIConstants.loadString ("S_OWNER_TITLE");
        case 17 : return UIConstants.loadString ("S_BIRTH_EASE_LABEL");
        case 36 : return UIConstants.loadString ("S_SIRE_EXPOSURE_LABEL");
        }
        // Unknown IDs get a placeholder header instead of an exception, so a column added to
        // getAvailableAttributes without a case here still renders.
        return "?";
    }

    /**
     * Returns the numeric column type for each ID, covering the same IDs as getAttributeName. For
     * example, 15 gives 5 and 28 gives 8.
     */
    public int getAttributeType (int columnID) {
        switch (columnID) {
        case 1 : return 0;
        case 9 : return 7;
        case 13 : return 9;
        case 15 : return 5;
        case 20 : return 5;
        case 22 : return 5;
        case 29 : return 0;
        case 50 : return 5;
        case 19 : return 6;
        case 38 : return 1;
        case 37 : return 1;
        case 30 : return 0;
        case 2 : return 2;
        case 16 : return 2;
        case 21 : return 2;
        case 23 : return 2;
        case 24 : return 2;
        case 25 : return 2;
        case 26 : return 2;
        case 27 : return 2;
        case 40 : return 2;
        case 41 : return 5;
        case 42 : return 3;
        case 43 : return 5;
        case 44 : return 3;
        case 3 : return 0;
        case 45 : return 0;
        case 46 : return 0;
        case 47 : return 0;
        case 48 : return 0;
        case 49 : return 0;
        case 4 : return 0;
        case 33 : return 5;
        case 39 : return 8;
        case 11 : return 11;
        case 12 : return 11;
        case 10 : return 11;
        case 18 : return 0;
        case 34 : return 5;
        case 35 : return 5;
        case 6 : return 0;
        case 14 : return 0;
        case 5 : return 0;
        case 0 : return 11;
        case 8 : return 0;
        case 7 : return 0;
        case 28 : return 8;
        case 17 : return 0;
        case 36 : return 0;
        }
        // IDs without a case, such as 31, get 0, the value the name, registration and tag columns
        // also use.
        return 0;
    }

    /**
     * Runs the checks in a fixed order and throws the first failure as an
     * EntityValidationException carrying one of the ERROR_ codes. An animal with an empty display
     * name and no owner therefore reports ERROR_NAME_REQUIRED, never ERROR_OWNER_REQUIRED.
     */
    public void validateEntity(Entity entity) throws EntityValidationException {
        // The cast assumes only EquineAnimal instances reach this manager; any other Entity raises
        // ClassCastException.
        EquineAnimal currentAnimal = (EquineAnimal) entity;
        if (currentAnimal.getDisplayName() == null || currentAnimal.getDisplayName().equals("")) {
            throw new EntityValidationException(ERROR_NAME_REQUIRED, "Display name required.");
        }
        // Accepted gender values are 0, 1 and 2; -1 or 3 fail.
        if (currentAnimal.getGender() < 0 || currentAnimal.getGender() > 2) {
            throw new EntityValidationException(ERROR_GENDER_REQUIRED, "Gender required.");
        }
        if (currentAnimal.getBreed() == null) {
            throw new EntityValidationException(ERROR_BREED_REQUIRED, "Breed required.");
        }
        // Only raised animals need a birth year above zero. Other animals may keep year 0, which
        // the checks below treat as no birth date and skip.
        if (currentAnimal.isRaised() && currentAnimal.getBirthDate().getYear() <= 0) {
            throw new EntityValidationException(ERROR_BIRTH_DATE_REQUIRED, "Birth date required.");
        }
        // A birth date whose year is not 0 must also pass RanchCalculator.isDateValid.
        if (currentAnimal.getBirthDate().getYear() != 0 && RanchCalculator.isDateValid (currentAnimal.getBirthDate()) == false) {
            throw new EntityValidationException(ERROR_INVALID_BIRTH_DATE, "Birth date is invalid.");
        }
        // Accepted status values are 0 through 3.
        if (currentAnimal.getStatus() < 0 || currentAnimal.getStatus() > 3) {
            throw new EntityValidationException(ERROR_STATUS_REQUIRED, "Status required.");
        }
        // Each parent's ancestry is walked through isParentValid so the animal cannot appear above
        // itself. The surrogate dam failure reuses ERROR_INVALID_DAM, so callers cannot tell it
        // from a dam failure by code alone.
        if (isParentValid (currentAnimal.getUniqueId(), currentAnimal.getSire()) == false) {
            throw new EntityValidationException(ERROR_INVALID_SIRE, "Sire is invalid.");
        }
        if (isParentValid (currentAnimal.getUniqueId(), currentAnimal.getDam()) == false) {
            throw new EntityValidationException(ERROR_INVALID_DAM, "Dam is invalid.");
        }
        if (isParentValid (currentAnimal.getUniqueId(), currentAnimal.getSurrogateDam()) == false) {
            throw new EntityValidationException(ERROR_INVALID_DAM, "Surrogate Dam is invalid.");
        }

        // The three age checks are skipped while RMSynchManager.IS_SYNCHING is set and whenever
        // either birth year is 0. Otherwise the check fails when the animal's birth is on or
        // before the parent's, so identical birth dates are rejected as well.
        if (currentAnimal.getDam() != null && !RMSynchManager.IS_SYNCHING && currentAnimal.getBirthDate().getYear() != 0 && currentAnimal.getDam().getBirthDate().getYear() != 0 && currentAnimal.getBirthDate().isOnOrBefore(currentAnimal.getDam().getBirthDate())) {
            throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
        }

        if (currentAnimal.getSurrogateDam() != null && !RMSynchManager.IS_SYNCHING && currentAnimal.getBirthDate().getYear() != 0 && currentAnimal.getSurrogateDam().getBirthDate().getYear() != 0 && currentAnimal.getBirthDate().isOnOrBefore(currentAnimal.getSurrogateDam().getBirthDate())) {
            throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's surrogate parent.");
        }

        if (currentAnimal.getSire() != null && !RMSynchManager.IS_SYNCHING && currentAnimal.getBirthDate().getYear()!=0 && currentAnimal.getSire().getBirthDate().getYear() != 0 && currentAnimal.getSire() != null && currentAnimal.getBirthDate().isOnOrBefore(currentAnimal.getSire().getBirthDate())) {
            throw new EntityValidationException(ERROR_CHILD_OLDER_THAN_PARENT, "The animal is older than it's parent.");
        }

        // Owner is checked only after all parent checks, so a missing owner is reported last among
        // these.
        if (currentAnimal.getOwner() == null) {
            throw new EntityValidationException(ERROR_OWNER_REQUIRED, "Owner required.");
        }
        // Weaning and yearling dates are checked only when their year is positive: first for
        // validity, then that they are not before the birth date.
        if (currentAnimal.getWeaningDate().getYear() > 0 && RanchCalculator.isDateValid (currentAnimal.getWeaningDate()) == false) {
            throw new EntityValidationException(ERROR_WEANING_DATE_INVALID, "Weaning date invalid.");
        }
        if (currentAnimal.getWeaningDate().getYear() > 0 && currentAnimal.getWeaningDate().isBefore (currentAnimal.getBirthDate())) {
            throw new EntityValidationException(ERROR_WEANING_DATE_TOO_EARLY, "Weaning date is too early.");
        }
        if (currentAnimal.getYearlingDate().getYear() > 0 && RanchCalculator.isDateValid (currentAnimal.getYearlingDate()) == false) {
            throw new EntityValidationException(ERROR_YEARLING_DATE_INVALID, "Yearling date invalid.");
        }
        if (currentAnimal.getYearlingDate().getYear() > 0 && currentAnimal.getYearlingDate().isBefore (currentAnimal.getBirthDate())) {
            throw new EntityValidationException(ERROR_YEARLING_DATE_TOO_EARLY, "Yearling date is too early.");
        }

        // Asks the category for the id of a stored animal matching this one; "-1" means no match.
        // The check fails only when the match has a different id, so re-saving an animal under its
        // unchanged name finds its own id and passes.
        String oldID = RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").lookupIDByEntity (currentAnimal);
        if (!oldID.equals("-1") && !oldID.equals (currentAnimal.getUniqueId())) {
            throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS, "Name already exists.");
        }

        // Compares the unique id with the raw sire and dam id strings, and is skipped while the id
        // is still "-1". A surrogate dam equal to the animal is already rejected by the
        // isParentValid call above.
        if (!currentAnimal.getUniqueId().equals("-1") && (currentAnimal.getUniqueId().equals (currentAnimal.getSireId()) || currentAnimal.getUniqueId().equals (currentAnimal.getDamId()))) {
            throw new EntityValidationException(ERROR_SELF_PARENT_ERROR, "Animal cannot be its own parent.");
        }
    }

    /**
     * A new entity must already carry its assigned id. forceDelete follows this by giving the
     * placeholder getNextSequenceNumber before addEntity.
     */
    public void validateEntityAddition(Entity entity) throws EntityValidationException {
        if (entity.getUniqueId().equals ("-1")) {
            throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE, "Unique ID cannot be -1 for a new entity");
        }
    }

    /**
     * Refuses removal while the reference count is above zero, then defers to the category on
     * whether this device may delete the entity. The count check runs first, so a referenced
     * animal reports ERROR_REFERENCE_COUNT_NOT_ZERO even where the device check would also fail.
     */
    public void validateEntityRemoval(Entity entity) throws EntityValidationException {
        if (entity.getCount() > 0) {
            throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO, "Reference count is not zeror.");
        }
        
        if (!RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").canDeleteEntityFromDevice(entity.getUniqueId())) {
        	throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD, "Cannot delete parent entity from Child device.");
        }
    }

    /**
     * Runs after an animal is updated. It moves the birth event from the old to the new dam and
     * surrogate dam, re-dates the initial event when the birth date changes, patches a built
     * offspring index, and moves referenced-entity counts from the old version to the new one.
     */
    public void postUpdateEntity(Entity newEntity, Entity oldEntity) throws EntityValidationException {
        // setIgnoreChanges returns the previous flag, which is kept so the finally block restores
        // the caller's setting instead of forcing it to false.
        boolean oldCHState = ChangeHistory.setIgnoreChanges (true);

        try {
            EquineAnimal newAnimal = (EquineAnimal) newEntity;
            EquineAnimal oldAnimal = (EquineAnimal) oldEntity;

            // Only a changed dam id triggers event moves. The raw m_damId fields are compared, so
            // no parent lookup happens when the dam is unchanged.
            if (!newAnimal.m_damId.equals (oldAnimal.m_damId)) {
                EquineAnimal oldDam = oldAnimal.getDam();
                EquineAnimal newDam = newAnimal.getDam();
                // Events are edited on the objects cloneEntity returns, and those objects are what
                // updateEntity later stores.
                if (oldDam != null) oldDam = (EquineAnimal) oldDam.cloneEntity();
                if (newDam != null) newDam = (EquineAnimal) newDam.cloneEntity();

                // Removal needs a non-zero birth year on the old version, because the event was
                // filed under a birth date.
                if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null) {
                    // Looks up only the calved events on the new birth date, which their dates
                    // follow, then searches them for the one whose calf id is this animal.
                    Vector eventData = oldDam.getEvents (AnimalCalvedEvent.class, newAnimal.getBirthDate());
                    // When nothing matches, event ends as the last event examined, or stays null
                    // for an empty list. That is why the calf id is checked again before deleting.
                    AnimalCalvedEvent event = null;
                    for (int idx = 0; idx < eventData.size(); idx++) {
                        event = (AnimalCalvedEvent) eventData.get(idx);
                        if (event.m_calfId.equals (oldAnimal.getUniqueId())) {
                            break;
                        }
                    }
                    if (event != null && event.m_calfId.equals (oldAnimal.getUniqueId())){
                        oldDam.deleteEvent (event);
                    }
                }
                // The new dam gets a calved event dated at a clone of the birth date only when the
                // birth year is not 0. With year 0 the dam change is recorded but no event is
                // added.
                if (newDam != null && newAnimal.getBirthDate().getYear() != 0 ){
                    AnimalCalvedEvent newEvent = new AnimalCalvedEvent();
                    newEvent.setCalf (newAnimal.getUniqueId());
                    newEvent.setEventDate (newAnimal.getBirthDate().cloneDate());
                    newDam.insertEvent (newEvent);
                }
                // Each dam that exists is written back. When the dam changes from none to one,
                // only the new dam is saved.
                if (oldDam != null) RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (oldDam);
                if (newDam != null) RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (newDam);
            }

            // The surrogate dam block mirrors the dam block, with AnimalDraftedEvent in place of
            // AnimalCalvedEvent.
            if (!newAnimal.m_surrogateDamId.equals (oldAnimal.m_surrogateDamId)) {
                EquineAnimal oldDam = oldAnimal.getSurrogateDam();
                EquineAnimal newDam = newAnimal.getSurrogateDam();
                if (oldDam != null) oldDam = (EquineAnimal) oldDam.cloneEntity();
                if (newDam != null) newDam = (EquineAnimal) newDam.cloneEntity();

                if (oldAnimal.getBirthDate().getYear() != 0 && oldDam != null) {
                    Vector eventData = oldDam.getEvents (AnimalDraftedEvent.class, newAnimal.getBirthDate());
                    AnimalDraftedEvent event = null;
                    for (int idx = 0; idx < eventData.size(); idx++) {
                        event = (AnimalDraftedEvent) eventData.get(idx);
                        if (event.m_calfId.equals (oldAnimal.getUniqueId())) {
                            break;
                        }
                    }
                    if (event != null && event.m_calfId.equals (oldAnimal.getUniqueId())){
                        oldDam.deleteEvent (event);
                    }
                }
                if (newDam != null && newAnimal.getBirthDate().getYear() != 0 ){
                    AnimalDraftedEvent newEvent = new AnimalDraftedEvent();
                    newEvent.setCalf (newAnimal.getUniqueId());
                    newEvent.setEventDate (newAnimal.getBirthDate().cloneDate());
                    newDam.insertEvent (newEvent);
                }
                if (oldDam != null) RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (oldDam);
                if (newDam != null) RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (newDam);
            }

            // When the birth date changes, the first InitialAnimalEvent in the event data takes
            // the new date; the loop stops there, so any later one keeps its old date.
            if (! newAnimal.getBirthDate().equals (oldAnimal.getBirthDate())) {
                for (int idx = 0; idx < newAnimal.getAnimalEventData().length; idx++) {
                    if (newAnimal.getAnimalEventData() [idx] instanceof InitialAnimalEvent) {
                        newAnimal.getAnimalEventData() [idx].setEventDate (newAnimal.getBirthDate());
                        break;
                    }
                }
            }
            
			// handle parent mapping.
			if (m_offspringIndex != null) {
			// Index maintenance runs only when the index is built. A null index is left alone and
			// picks this change up when getOffspringIndex later builds it from stored animals.
			EquineAnimal oldSire = oldAnimal.getSire();
			EquineAnimal oldDam = oldAnimal.getDam();
			EquineAnimal oldSurrogateDam = oldAnimal.getSurrogateDam();
					
			// The child is removed from every old parent's list and each old parent's estimate is
			// recomputed. With parents unchanged it is added back below, so the list holds the id
			// once, not twice.
			if(oldSire != null) {
				Vector sireChildren = (Vector) m_offspringIndex.get(oldSire.getUniqueId());
				if( sireChildren != null) {
					sireChildren.remove(oldAnimal.getUniqueId());
				}
				// reset estimated birthdates.
				resetEstBirthDateFor(oldSire.getUniqueId());
			}
			
			if( oldDam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(oldDam.getUniqueId());
				if( damChildren != null) {
					damChildren.remove(oldAnimal.getUniqueId());
				}
				// reset estimated birthdates.
				resetEstBirthDateFor(oldDam.getUniqueId());
			}

			if( oldSurrogateDam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(oldSurrogateDam.getUniqueId());
				if( damChildren != null) {
					damChildren.remove(oldAnimal.getUniqueId());
				}
				resetEstBirthDateFor(oldSurrogateDam.getUniqueId());
			}

			// Each new parent gets the child id appended, creating a Vector of capacity 10 growing
			// by 5 on first use, and its estimate is recomputed from the updated list.
			EquineAnimal sire = newAnimal.getSire();
			EquineAnimal dam = newAnimal.getDam();
			if( sire != null) {
				Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
				if( sireChildren == null) {
					sireChildren = new Vector<String>(10,5);
				}
				
				sireChildren.add(newAnimal.getUniqueId());
				// remove followed by put stores the list under the parent id; for a list that
				// already existed, the same object goes back in.
				m_offspringIndex.remove(sire.getUniqueId());
				m_offspringIndex.put(sire.getUniqueId(), sireChildren);
				resetEstBirthDateFor(sire.getUniqueId());
			}
			if( dam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
				if( damChildren == null) {
					damChildren = new Vector<String>(10,5);
				}
				damChildren.add(newAnimal.getUniqueId());
				m_offspringIndex.remove(dam.getUniqueId());
				m_offspringIndex.put(dam.getUniqueId(), damChildren);
				resetEstBirthDateFor(dam.getUniqueId());
			}

			
			EquineAnimal surrogateDam = newAnimal.getSurrogateDam();
			if( surrogateDam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(surrogateDam.getUniqueId());
				if( damChildren == null) {
					damChildren = new Vector<String>(10,5);
				}
				damChildren.add(newAnimal.getUniqueId());
				m_offspringIndex.remove(surrogateDam.getUniqueId());
				m_offspringIndex.put(surrogateDam.getUniqueId(), damChildren);
				resetEstBirthDateFor(surrogateDam.getUniqueId());
			}

			
			}
            ((ParentEntity) oldEntity).decrementReferencedEntities();
            ((ParentEntity) newEntity).incrementReferencedEntities();
        } finally {
            // Restores the caller's ChangeHistory flag on every exit path, including when
            // updateEntity throws.
            ChangeHistory.setIgnoreChanges (oldCHState);
        }
    }

    /**
     * Undoes what postAddEntity set up. It deletes this animal's calved event from its dam and its
     * drafted event from its surrogate dam, drops it from the parents' offspring lists, recomputes
     * their estimates and decrements referenced entities, all while ChangeHistory ignores changes.
     */
    public void postDeleteEntity(Entity entity) throws EntityValidationException {
        boolean oldCHState = ChangeHistory.setIgnoreChanges (true);

        try {
            EquineAnimal currentAnimal = (EquineAnimal) entity;
            EquineAnimal dam = currentAnimal.getDam();
            EquineAnimal surrogateDam = currentAnimal.getSurrogateDam();
            // Events are found by birth date, so with birth year 0 there is nothing to delete and
            // the dam is not rewritten.
            if (currentAnimal.getBirthDate().getYear() != 0 && dam != null) {
                // dam now refers to the clone; the index code below only reads its unique id,
                // which the clone shares.
                dam = (EquineAnimal) dam.cloneEntity();
                Vector eventData = dam.getEvents (AnimalCalvedEvent.class, currentAnimal.getBirthDate());
                AnimalCalvedEvent event = null;
                // This is the same search as in postUpdateEntity: the recheck after the loop stops
                // a non-matching last event from being deleted.
                for (int idx = 0; idx < eventData.size(); idx++) {
                    event = (AnimalCalvedEvent) eventData.get(idx);
                    if (event.m_calfId.equals (currentAnimal.getUniqueId())) {
                        break;
                    }
                }
                if (event != null && event.m_calfId.equals (currentAnimal.getUniqueId())){
                    dam.deleteEvent (event);
                }
                // The dam is written back even when no matching event was found.
                RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (dam);
            }

            if (currentAnimal.getBirthDate().getYear() != 0 && surrogateDam != null) {
                surrogateDam = (EquineAnimal) surrogateDam.cloneEntity();
                Vector eventData = surrogateDam.getEvents (AnimalDraftedEvent.class, currentAnimal.getBirthDate());
                AnimalDraftedEvent event = null;
                for (int idx = 0; idx < eventData.size(); idx++) {
                    event = (AnimalDraftedEvent) eventData.get(idx);
                    if (event.m_calfId.equals (currentAnimal.getUniqueId())) {
                        break;
                    }
                }
                if (event != null && event.m_calfId.equals (currentAnimal.getUniqueId())){
                    surrogateDam.deleteEvent (event);
                }
                RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (surrogateDam);
            }
            
			// handle parent mapping.
			if (m_offspringIndex != null) {
			// The sire never receives an event, so it is touched only in the index.
			EquineAnimal sire = currentAnimal.getSire();
			if(sire != null) {
				Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
				if( sireChildren != null) {
					sireChildren.remove(currentAnimal.getUniqueId());
				}
				// Recomputing after removal can move a parent's estimate later when its earliest
				// child is deleted. If no child remains, getChildrenFor returns an empty array and
				// no new estimate is stored.
				resetEstBirthDateFor(sire.getUniqueId());
			}
			
			if( dam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
				if( damChildren != null) {
					damChildren.remove(currentAnimal.getUniqueId());
				}
				resetEstBirthDateFor(dam.getUniqueId());
			}
			if( surrogateDam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(surrogateDam.getUniqueId());
				if( damChildren != null) {
					damChildren.remove(currentAnimal.getUniqueId());
				}
				resetEstBirthDateFor(surrogateDam.getUniqueId());
			}		
			}
            ((ParentEntity) entity).decrementReferencedEntities();
        } finally {
            ChangeHistory.setIgnoreChanges (oldCHState);
        }
    }

    /**
     * Runs after an animal is added. It records an AnimalCalvedEvent on its dam and an
     * AnimalDraftedEvent on its surrogate dam, both dated at a clone of its birth date and only
     * when the birth year is not 0. It then appends the animal to the sire, dam and surrogate dam
     * lists of a built index and increments referenced entities.
     */
    public void postAddEntity(Entity entity) throws EntityValidationException {
        boolean oldCHState = ChangeHistory.setIgnoreChanges (true);

        try {
            EquineAnimal currentAnimal = (EquineAnimal) entity;
            EquineAnimal dam = currentAnimal.getDam();
            EquineAnimal surrogateDam = currentAnimal.getSurrogateDam();
            // An animal with a dam but birth year 0 gets no event on the dam, yet it is still
            // appended to the dam's offspring list below.
            if (currentAnimal.getBirthDate().getYear() != 0 && dam != null) {
                dam = (EquineAnimal) dam.cloneEntity();
                AnimalCalvedEvent event = new AnimalCalvedEvent();
                event.setCalf (currentAnimal.getUniqueId());
                event.setEventDate (currentAnimal.getBirthDate().cloneDate());
                dam.insertEvent (event);
                RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (dam);
            }

            if (currentAnimal.getBirthDate().getYear() != 0 && surrogateDam != null) {
                surrogateDam = (EquineAnimal) surrogateDam.cloneEntity();
                AnimalDraftedEvent event = new AnimalDraftedEvent();
                event.setCalf (currentAnimal.getUniqueId());
                event.setEventDate (currentAnimal.getBirthDate().cloneDate());
                surrogateDam.insertEvent (event);
                RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").updateEntity (surrogateDam);
            }
            
            
			// handle parent mapping.
			if (m_offspringIndex != null) {
			// The sire gets no event, only an index entry.
			EquineAnimal sire = currentAnimal.getSire();

			if( sire != null) {
				Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
				if( sireChildren == null) {
					sireChildren = new Vector<String>(10,5);
				}
				
				sireChildren.add(currentAnimal.getUniqueId());
				m_offspringIndex.remove(sire.getUniqueId());
				m_offspringIndex.put(sire.getUniqueId(), sireChildren);
				// Each parent's estimate is recomputed after the append. A parent whose own birth
				// year is 0 can then get an estimate from getEstimatedBirthDateFor two years
				// before its earliest child.
				resetEstBirthDateFor(sire.getUniqueId());
			}
			if( dam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
				if( damChildren == null) {
					damChildren = new Vector<String>(10,5);
				}
				damChildren.add(currentAnimal.getUniqueId());
				m_offspringIndex.remove(dam.getUniqueId());
				m_offspringIndex.put(dam.getUniqueId(), damChildren);
				resetEstBirthDateFor(dam.getUniqueId());
			}
			if( surrogateDam != null) {
				Vector damChildren = (Vector) m_offspringIndex.get(surrogateDam.getUniqueId());
				if( damChildren == null) {
					damChildren = new Vector<String>(10,5);
				}
				damChildren.add(currentAnimal.getUniqueId());
				m_offspringIndex.remove(surrogateDam.getUniqueId());
				m_offspringIndex.put(surrogateDam.getUniqueId(), damChildren);
				resetEstBirthDateFor(surrogateDam.getUniqueId());
			}


			}
            ((ParentEntity) entity).incrementReferencedEntities();
        } finally {
            ChangeHistory.setIgnoreChanges (oldCHState);
        }
    }

    /**
     * Every equine entity is cached; the cache size and the timeout interval are both fixed at
     * 5000.
     */
    public boolean isCacheAllEnabled() { return true; }
    public int getEntityCacheSize() {
        return 5000;
    }
    public long getEntityTimeoutInterval() {
        return 5000;
    }

    public PresentationDetails getPresentationDetails() {
        return m_presentationDetails;
    }

    public void setPresentationDetails(PresentationDetails presentationDetails) {
        // The cast requires an EquineAnimalPresentationDetails; any other PresentationDetails
        // subtype throws ClassCastException.
        m_presentationDetails = (EquineAnimalPresentationDetails) presentationDetails;
    }

    public PresentationDetails instantiatePresentationDetails() {
        // Replaces the current details with a fresh instance and returns it, so later
        // getPresentationDetails calls see the new one.
        m_presentationDetails = new EquineAnimalPresentationDetails();
        return m_presentationDetails;
    }
    public long getVersion () {
        return 17;
    }

    /**
     * With the index null, the next getOffspringIndex rebuilds it from stored animals. Until then
     * the post hooks skip index maintenance, hasOffspring returns false and getChildrenFor returns
     * null.
     */
    public static void resetOffspringIndex () {
        m_offspringIndex = null;
    }

	/**
	 * Builds the index on the first call by loading every animal in the category and appending its
	 * id to its sire's, dam's and surrogate dam's lists; later calls return the same table. A
	 * parent reference that cannot be resolved is cleared to "-1" on the animal, the animal is
	 * saved and the problem is logged.
	 */
	public Hashtable getOffspringIndex () {
		if (m_offspringIndex == null) {
			// The table is assigned before the scan starts, so it is no longer null while the
			// lists are being filled.
			m_offspringIndex = new Hashtable();
			DataCategory equineCategory = 
				RanchManagerDataModel.getInstance().retrieveDataCategory ("EquineAnimalCategory");
			String animalId;
			Enumeration animalIds = equineCategory.getEntityIds();
			while (animalIds.hasMoreElements()) {
				EquineAnimal sire;
				EquineAnimal dam;
				EquineAnimal surrogate;

				// Each animal is loaded in full so its parent references can be resolved.
				animalId = (String) animalIds.nextElement();
				EquineAnimal animal = (EquineAnimal)equineCategory.loadEntity (animalId);
				sire = null;
				try {
					// A RanchManagerSystemException from the lookup is treated as a reference to
					// an animal that cannot be found.
					sire = animal.getSire();
				} catch (RanchManagerSystemException exc) {
					// Clearing to "-1" and saving means the next rebuild no longer meets the same
					// failure.
					animal.setSire("-1");
					LogService.warning(this, "could not locate sire for animal: " + animal.getUniqueDisplayName() + " clearing sire value.");
					try {
						// Save failures are caught as Throwable and only logged, so one bad record
						// does not stop the rest of the scan.
						equineCategory.updateEntity(animal);
					} catch (Throwable t) {
						LogService.error(this, "Failed to update " + animal.getUniqueDisplayName() + " after clearing sire value.");
					}
				}
				dam = null;
				try {
					dam = animal.getDam();
				} catch (RanchManagerSystemException exc) {
					animal.setDam("-1");
					LogService.warning(this, "could not locate dam for animal: " + animal.getUniqueDisplayName() + " clearing dam value.");
					try {
						equineCategory.updateEntity(animal);
					} catch (Throwable t) {
						LogService.error(this, "Failed to update " + animal.getUniqueDisplayName() + " after clearing dam value.");
					}
				}

				surrogate = null;
				try {
					// Surrogate dam lookup failures are handled the same way.
					surrogate = animal.getSurrogateDam();
				} catch (RanchManagerSystemException exc) {
					animal.setSurrogateDam("-1");
					LogService.warning(this, "could not locate surrogate dam for animal: " + animal.getUniqueDisplayName() + " clearing surrogate dam value.");
					try {
						equineCategory.updateEntity(animal);
					} catch (Throwable t) {
						LogService.error(this, "Failed to update " + animal.getUniqueDisplayName() + " after clearing surrogate dam value.");
					}
				}
				// An animal with both a sire and a dam lands in two lists, one under each parent
				// id.
				if (sire != null) {
					Vector sireChildren = (Vector) m_offspringIndex.get(sire.getUniqueId());
					if( sireChildren == null) {
						sireChildren = new Vector<String>(10,5);
					}
					
					sireChildren.add(animal.getUniqueId());
					m_offspringIndex.remove(sire.getUniqueId());
					m_offspringIndex.put(sire.getUniqueId(), sireChildren);
				}
				if (dam != null) {
					Vector damChildren = (Vector) m_offspringIndex.get(dam.getUniqueId());
					if( damChildren == null) {
						damChildren = new Vector<String>(10,5);
					}
					damChildren.add(animal.getUniqueId());
					m_offspringIndex.remove(dam.getUniqueId());
					m_offspringIndex.put(dam.getUniqueId(), damChildren);
				}
				if (surrogate != null) {
					Vector damChildren = (Vector) m_offspringIndex.get(surrogate.getUniqueId());
					if( damChildren == null) {
						damChildren = new Vector<String>(10,5);
					}
					damChildren.add(animal.getUniqueId());
					m_offspringIndex.remove(surrogate.getUniqueId());
					m_offspringIndex.put(surrogate.getUniqueId(), damChildren);
				}
			}
		}		
		return m_offspringIndex;
	}
	
	/**
	 * Answers from the index alone and never builds it, so before the index exists every animal
	 * reports false. An animal whose list was emptied by later removals still reports true,
	 * because its key stays in the table.
	 */
	public boolean hasOffspring (String animalID) {
		if (m_offspringIndex == null) {
			return false;
		}
		if (m_offspringIndex.get(animalID) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Collects every descendant, children then their children and so on, through the recursive
	 * helper. The ids come back in the Hashtable's key order, which is not sorted or stable. For
	 * an animal with no entry, the result is an empty array.
	 */
	public String[] getEntireOffspringForAnimal (String animalID) {
		// The Hashtable is the visited set, so a grandchild reached through both its sire's and
		// its dam's lines appears once.
		Hashtable offspring = new Hashtable();
		getEntireOffspringForAnimal (offspring, animalID);
		String[] result = new String[offspring.size()];
		Enumeration offspringList = offspring.keys();
		int idx = 0;
		while (offspringList.hasMoreElements()) {
			result [idx++] = (String) offspringList.nextElement();
		}
		return result;
	}

	/**
	 * Depth-first walk over m_offspringIndex, which must already be built. An id already present
	 * is not expanded again, so a cycle in the parent data ends the recursion instead of looping.
	 */
	protected void getEntireOffspringForAnimal (Hashtable offspring, String animalID) {
		Vector children = (Vector) m_offspringIndex.get(animalID);
		// animals without offspring have no entry in the index
		if (children == null) {
			return;
		}
		for (int idx = 0; idx < children.size(); idx++) {
			String child = (String) children.get (idx);
			if (offspring.get (child) == null) {
				// Marking the child before recursing is what stops revisits.
				offspring.put (child, new Boolean(true));
				getEntireOffspringForAnimal (offspring, child);
			}
		}
	}
	
    /**
     * Recursively climbs the sire and dam lines above parent and returns false if animalId is met
     * anywhere, including parent itself; surrogate dams of ancestors are not followed. For
     * example, if A's sire is B and B's dam is A, checking A against B fails at B's dam.
     */
    protected boolean isParentValid (String animalId, EquineAnimal parent) {
        // No parent, or the top of a line, counts as valid.
        if (parent == null) return true;

        if (animalId.equals (parent.getUniqueId())) return false;
        if (isParentValid (animalId, parent.getSire()) == false) return false;
        if (isParentValid (animalId, parent.getDam()) == false) return false;
        return true;
    }

	public boolean supportsCalendarEvents() {
		return true;
	}
	/**
	 * No editor or category extensions are contributed; both methods return empty arrays rather
	 * than null.
	 */
	public EditorExtension[] getEditorExtensions(String category) {
		return new EditorExtension [0];
	}
	
	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#getCategoryExtensions(java.lang.String)
	 */
	public CategoryExtension[] getCategoryExtensions(String category) {
		return new CategoryExtension[0];
	}
	
	public void entityPreCreated(ParentEntity entity) {
		
	}

    /**
     * Returns a new array holding the direct children, so callers cannot change the index through
     * it. The result is null when the index is not built and an empty array when the animal has no
     * entry.
     */
    public static String[] getChildrenFor (String id) {
        if (m_offspringIndex == null) return null;
        Vector children = (Vector) m_offspringIndex.get(id);
        if (children != null) {
            String[] result = new String[children.size()];
            for (int idx = 0; idx < children.size(); idx++) {
                result [idx] = (String) children.get(idx);
            }
            return result;
        } else {
            return new String [0];
        }
    }

    /**
     * Recomputes a parent's cached estimate from its direct children. It takes the first child's
     * birth date, then replaces it with any later child's date that has a positive year and falls
     * earlier. When the result's year is not 0, a clone with the year lowered by 2 is stored under
     * the parent id. For example, children born in years Y and Y-3 on the same month and day give
     * year Y-5.
     */
    public void resetEstBirthDateFor(String id) {
    	Date estimatedBirthDate = null;
        String[] offspring = getChildrenFor(id);
        for (int idx = 0; idx < offspring.length; idx++) {
            try {
                // A child that cannot be loaded is skipped and its exception discarded, so one
                // missing record does not block the estimate.
                EquineAnimal child = (EquineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").loadEntity (offspring[idx]);
                if( estimatedBirthDate == null) {
                	estimatedBirthDate = child.getBirthDate();
                } else if( (child.getBirthDate().getYear() > 0 ) && child.getBirthDate().isBefore(estimatedBirthDate)) {
                	estimatedBirthDate = child.getBirthDate();
                }
            } catch (RanchManagerSystemException e) {
            	
            }
        }
       
        if (estimatedBirthDate != null && estimatedBirthDate.getYear() != 0) {
	        // Cloning before lowering the year leaves the child's own birth date untouched.
	        estimatedBirthDate = estimatedBirthDate.cloneDate();
	        estimatedBirthDate.setYear(estimatedBirthDate.getYear() - 2);
	        // Overwrites any earlier estimate stored for this parent.
	        m_unknownBirthDateIndex.put (id, estimatedBirthDate);
        }
    }


    /**
     * Returns the animal's own birth date when its year is not 0. Otherwise it returns the cached
     * estimate, or computes one the same way as resetEstBirthDateFor and caches it. Unlike that
     * method, load failures propagate to the caller here, an estimate with year 0 is returned
     * without being cached, and null comes back when there are no children.
     */
    public static Date getEstimatedBirthDateFor(EquineAnimal animal) {
    	if (animal.getBirthDate().getYear() != 0) {
    		return animal.getBirthDate();
    	}
    	// A cached estimate is returned without recomputing, so it reflects the children as they
    	// were when it was stored.
    	Date estimatedBirthDate = (Date) m_unknownBirthDateIndex.get(animal.getUniqueId());
    	if (estimatedBirthDate == null) {
	        String[] offspring = getChildrenFor(animal.getUniqueId());
	        for (int idx = 0; idx < offspring.length; idx++) {
                EquineAnimal child = (EquineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").loadEntity (offspring[idx]);
                if( estimatedBirthDate == null) {
                	estimatedBirthDate = child.getBirthDate();
                } else if( (child.getBirthDate().getYear() > 0 ) && child.getBirthDate().isBefore(estimatedBirthDate)) {
                	estimatedBirthDate = child.getBirthDate();
                }
	        }
	        if( estimatedBirthDate != null && estimatedBirthDate.getYear() != 0) {
		        estimatedBirthDate = estimatedBirthDate.cloneDate();
		        estimatedBirthDate.setYear(estimatedBirthDate.getYear() - 2);
		        m_unknownBirthDateIndex.put (animal.getUniqueId(), estimatedBirthDate);
	        }
	        return estimatedBirthDate;
    	} else {
    		return estimatedBirthDate;
    	}
    }
	/**
	 * @see com.renriRo.ranchManager.data.model.EntityTypeManager#updateDisplayName(com.renriRo.ranchManager.data.model.ParentEntity, java.lang.String)
	 */
	public void updateDisplayName(ParentEntity entity, String newDisplayName) {
		((EquineAnimal) entity).setDisplayName(newDisplayName);
	}
	
	/**
	 * Prepares an animal for forced deletion by pointing its references at a placeholder animal
	 * named "Unknown" and removing its location residency history. The placeholder is found
	 * through lookupIDByEntity; when absent it is created, together with an "Unknown" owner if
	 * that owner is missing too.
	 */
	public void forceDelete(String animalID) throws EntityValidationException {
		DataCategory equineAnimalCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory");
			
		EquineAnimal unknownAnimal = new EquineAnimal();
		unknownAnimal.setName("Unknown");
        String unknownAnimalId = equineAnimalCategory.lookupIDByEntity(unknownAnimal);
		// "-1" means no stored match, so the placeholder is created with the next sequence number
		// as its id, which also satisfies validateEntityAddition.
		if( unknownAnimalId.equals("-1")) {
        	// it doesn't exist. we will try to create it.
            unknownAnimal.setUniqueId(equineAnimalCategory.getNextSequenceNumber());
			// pick a default breed.
            Enumeration breeds = RanchManagerDataModel.getInstance().retrieveDataCategory("EquineBreedCategory").getEntityIds();
			// The first breed id the breed category enumerates is used; with no breeds, setBreed
			// is not called.
			if( breeds.hasMoreElements()) {
				unknownAnimal.setBreed((String)breeds.nextElement());
			}
			// The placeholder is not raised, so validateEntity does not require a birth date for
			// it.
			unknownAnimal.setRaised(false);
        	
			Owner unknownOwner = new Owner();
			unknownOwner.setName("Unknown");
			DataCategory ownerCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
        	String unknownOwnerId = ownerCategory.lookupIDByEntity(unknownOwner);
        	// The owner lookup follows the same "-1" convention as the animal lookup above.
        	if( unknownOwnerId.equals("-1")) {
        		// the "Unknown" owner doesn't exist either, so create it.
        		unknownOwner.setUniqueId(ownerCategory.getNextSequenceNumber());
    			ownerCategory.addEntity(unknownOwner);
    			unknownOwnerId = unknownOwner.getUniqueId();
        	}
        	unknownAnimal.setOwner(unknownOwnerId);
			// Gender 0 is within the 0 to 2 range that validateEntity accepts.
			unknownAnimal.setGender(0);
			equineAnimalCategory.addEntity(unknownAnimal);
			unknownAnimalId = unknownAnimal.getUniqueId();
		} else {
			// For an existing placeholder only the id is set on the local object, and that object
			// is not saved.
			unknownAnimal.setUniqueId(unknownAnimalId);
		}
		// Passes the removed animal's id and then the placeholder id to the category's reference
		// removal.
		RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").removeReferencesFromChangedEntities("EquineAnimalCategory", animalID, unknownAnimalId);

        // Fetches this animal's residency history in the equine category and hands it to the
        // location manager for removal.
        LocationEntityTypeManager.removeResidents (LocationEntityTypeManager.getResidentHistoryForAnimal (animalID, "EquineAnimalCategory"));
	}
	
	/**
	 * Loads every animal in the category and lets each append its image names to the shared list,
	 * so names from all animals accumulate in one Vector.
	 */
	public void appendImageNames(Vector<String> list) {
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory");
		for (Enumeration animalIds = category.getEntityIds(); animalIds.hasMoreElements(); ) {
			EquineAnimal animal = (EquineAnimal) category.loadEntity((String)animalIds.nextElement());
			animal.appendImageNames(list);
		}
	}
	
    /**
     * Same scan as appendImageNames, collecting the names each animal reports through
     * appendMissingImageNames.
     */
    public void appendMissingImageNames(Vector<String> list) {
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory");
		for (Enumeration animalIds = category.getEntityIds(); animalIds.hasMoreElements(); ) {
			EquineAnimal animal = (EquineAnimal) category.loadEntity((String)animalIds.nextElement());
			animal.appendMissingImageNames(list);
		}
    }

    /**
     * Per-instance presentation details, replaced by setPresentationDetails and
     * instantiatePresentationDetails.
     */
    private EquineAnimalPresentationDetails m_presentationDetails = new EquineAnimalPresentationDetails();
    /**
     * Static, so one index is shared by every instance. It maps a parent unique id to a Vector of
     * child unique ids, and null means not yet built.
     */
    private static Hashtable m_offspringIndex = null;
    /**
     * Static and shared like the index. Keys are animal unique ids and values are Date objects set
     * two years before the earliest child found.
     */
    private static Hashtable m_unknownBirthDateIndex = new Hashtable(); // this is a cache for the estimated birth dates.
}
