package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.utils.LogService;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * All entities of one kind (one entity class and its entity type manager), keyed by unique id.
 * Every entity is held in memory. loadEntity hands out the stored instance: callers clone it
 * before editing and store their copy with updateEntity. Each add, update or delete is validated
 * and post-processed by the type manager, fires the model's change event and pushes the inverse
 * UnitOfWork on the current transaction, so the change can be undone; replaying a unit goes
 * through the same methods and so records the unit that redoes it.
 *
 * Binary layout (after the category id, which DataModel writes):
 *   UTF  entity class name
 *   UTF  entity type manager class name
 *   long entity version (the type manager's getVersion() when written)
 *   long sequence counter (the model's next sub-category index for this category id)
 *   long presentation details version, then the type manager's presentation details
 *   int  entity count, then each entity's writeObject
 * Entities or presentation details stored at an older version are read with <Class>_v<stored>
 * (0 counts as 1) and converted through each following <Class>_vN that exists, ending with the
 * current class, by convertFromPrevious.
 *
 * XML layout: a DataCategory element holding m_categoryId and the m_count of entities, then each
 * entity's XML; for changes each entity's change XML is preceded by its m_entityId.
 */
public class DataCategory
{
	/**
	 * Creates an empty category that readObject fills.
	 */
	public DataCategory(String categoryId, DataModel dataModel)
	{
		m_categoryId = categoryId;
		m_dataModel = dataModel;
	}

	/**
	 * Creates a new, empty category whose type manager starts with fresh presentation details.
	 */
	public DataCategory(String categoryId, String entityClassName, String entityTypeManagerClassName, DataModel dataModel)
	{
		this(categoryId, dataModel);
		m_entityClassName = entityClassName;
		m_entityTypeManager = createEntityTypeManager(entityTypeManagerClassName);
		m_entityTypeManager.setPresentationDetails(m_entityTypeManager.instantiatePresentationDetails());
	}

	public String getCategoryId()
	{
		return(m_categoryId);
	}

	public EntityTypeManager getEntityTypeManager()
	{
		return(m_entityTypeManager);
	}

	/**
	 * The configured entity version needs no keeping: every entity in memory is of the current
	 * class and is written at the type manager's getVersion().
	 */
	public void setVersion(long version)
	{
	}

	/**
	 * Every entity is read into memory by readObject, so nothing needs copying from the previous
	 * project file while writing.
	 */
	public void setOldProjectFile(RandomAccessFile oldProjectFile)
	{
	}

	/**
	 * True after any change to the entities or the presentation details until the next writeObject.
	 */
	public boolean isSaveRequired()
	{
		return(m_saveRequired || (m_entityTypeManager != null && m_entityTypeManager.getPresentationDetails() != null
			&& m_entityTypeManager.getPresentationDetails().isDirty()));
	}

	/**
	 * True when readObject converted data from an older version, so the project should be saved.
	 */
	public boolean isVersionUpdated()
	{
		return(m_versionUpdated);
	}

	public void setVersionUpdated(boolean versionUpdated)
	{
		m_versionUpdated = versionUpdated;
	}

	/*****************************************************************************************************
	 * Reading entities
	 *****************************************************************************************************/

	/**
	 * Returns the ids of the entities at the time of the call; later changes do not affect it.
	 */
	public Enumeration getEntityIds()
	{
		return(new Vector(m_entities.keySet()).elements());
	}

	/**
	 * The number of entities in the category.
	 */
	public int getCount()
	{
		return(m_entities.size());
	}

	/**
	 * Returns the stored entity. Clone it before changing it.
	 * @throws RanchManagerSystemException (1007) when there is no entity with the id.
	 */
	public ParentEntity loadEntity(String entityId)
	{
		ParentEntity entity = (ParentEntity)m_entities.get(entityId);
		if(entity == null)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_NO_SUCH_ENTITY, "No such entity in " + m_categoryId, entityId);
		}
		return(entity);
	}

	public String getEntityDisplayName(String entityId)
	{
		return(loadEntity(entityId).getDisplayName());
	}

	/**
	 * Returns the id of the first entity with the same unique display name (the same name), or
	 * "-1" when there is none.
	 */
	public String lookupIDByEntity(ParentEntity entity)
	{
		String name = entity.getUniqueDisplayName();
		for(Iterator it = m_entities.values().iterator(); it.hasNext(); )
		{
			ParentEntity stored = (ParentEntity)it.next();
			if(name != null && name.equals(stored.getUniqueDisplayName()))
			{
				return(stored.getUniqueId());
			}
		}
		return("-1");
	}

	/**
	 * Returns a new unique id for an entity of this category.
	 */
	public String getNextSequenceNumber()
	{
		return(m_dataModel.getNextSubCategoryId(m_categoryId));
	}

	/**
	 * The master may delete any entity; another device only the entities it created, whose ids
	 * start with its device id.
	 */
	public boolean canDeleteEntityFromDevice(String entityId)
	{
		return(m_dataModel.getIsMaster() || entityId.startsWith(m_dataModel.getDeviceId() + " - "));
	}

	/**
	 * Returns the local id for an entity id received from another device: the id of the local
	 * entity it was merged into, or the id itself.
	 */
	public String getSynchMappedID(String entityId)
	{
		String mappedId = (String)m_synchIdMap.get(entityId);
		return(mappedId != null ? mappedId : entityId);
	}

	/*****************************************************************************************************
	 * Changing entities
	 *****************************************************************************************************/

	public void addEntity(ParentEntity entity) throws EntityValidationException
	{
		if(m_entities.containsKey(entity.getUniqueId()))
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_ENTITY_ALREADY_EXISTS, "Entity already exists in " + m_categoryId, entity.getUniqueId());
		}
		entity.setEntityTypeManager(m_entityTypeManager);
		m_entityTypeManager.validateEntityAddition(entity);
		m_entities.put(entity.getUniqueId(), entity);
		m_entityTypeManager.postAddEntity(entity);
		recordChange(new UnitOfWork(UnitOfWork.DELETE, m_categoryId, null, entity));
		m_dataModel.fireEntityCreatedEvent(new EntityChangeEvent(this, entity));
	}

	public void updateEntity(ParentEntity entity) throws EntityValidationException
	{
		storeUpdate(entity);
		m_dataModel.fireEntityUpdatedEvent(new EntityChangeEvent(this, entity));
	}

	/**
	 * Updates all the entities without firing events; fireCategoryChangeEvent fires them afterwards.
	 */
	public void updateEntities(Vector entities) throws EntityValidationException
	{
		for(int idx = 0; idx < entities.size(); idx++)
		{
			ParentEntity entity = (ParentEntity)entities.elementAt(idx);
			storeUpdate(entity);
			m_unannouncedUpdates.addElement(entity);
		}
	}

	/**
	 * Fires the update events for the entities stored by updateEntities since the last call.
	 */
	public void fireCategoryChangeEvent()
	{
		Vector updates = m_unannouncedUpdates;
		m_unannouncedUpdates = new Vector();
		for(int idx = 0; idx < updates.size(); idx++)
		{
			m_dataModel.fireEntityUpdatedEvent(new EntityChangeEvent(this, (ParentEntity)updates.elementAt(idx)));
		}
	}

	/**
	 * Deletes the stored entity with the id of the given one.
	 */
	public void deleteEntity(ParentEntity entity) throws EntityValidationException
	{
		ParentEntity stored = loadEntity(entity.getUniqueId());
		m_entityTypeManager.validateEntityRemoval(stored);
		m_entities.remove(stored.getUniqueId());
		m_entityTypeManager.postDeleteEntity(stored);
		recordChange(new UnitOfWork(UnitOfWork.ADD, m_categoryId, null, stored));
		m_dataModel.fireEntityDeletedEvent(new EntityChangeEvent(this, stored));
	}

	/**
	 * Replaces, in every entity of this category, the references to removeId of the given
	 * category with replacementId, updating each entity that changed.
	 */
	public void removeReferencesFromChangedEntities(String categoryId, String removeId, String replacementId) throws EntityValidationException
	{
		for(Enumeration ids = getEntityIds(); ids.hasMoreElements(); )
		{
			ParentEntity copy = (ParentEntity)loadEntity((String)ids.nextElement()).cloneEntity();
			if(copy.removeReferences(categoryId, removeId, replacementId))
			{
				updateEntity(copy);
			}
		}
	}

	/*****************************************************************************************************
	 * Reference counts
	 *****************************************************************************************************/

	/**
	 * Old (_v1) entities count references on their category rather than on themselves. Those
	 * classes only exist while a file is converted, and the counts of the converted entities are
	 * rebuilt from the references (DataModel.resetEntityReferenceCounts), so there is nothing to keep.
	 */
	public void incrementCount()
	{
	}

	public void decrementCount()
	{
	}

	/**
	 * Sets the reference count of every entity to zero.
	 */
	public void clearReferenceCounts()
	{
		for(Iterator it = m_entities.values().iterator(); it.hasNext(); )
		{
			ParentEntity entity = (ParentEntity)it.next();
			for(int count = entity.getCount(); count > 0; count--)
			{
				entity.decrementCount();
			}
		}
	}

	/**
	 * Counts the references every entity of this category makes to other entities.
	 */
	public void incrementReferencedEntities()
	{
		for(Iterator it = new Vector(m_entities.values()).iterator(); it.hasNext(); )
		{
			((ParentEntity)it.next()).incrementReferencedEntities();
		}
	}

	/*****************************************************************************************************
	 * RandomIOCapable
	 *****************************************************************************************************/

	public void readObject(DataStream file) throws IOException
	{
		m_entityClassName = file.readUTF();
		m_entityTypeManager = createEntityTypeManager(file.readUTF());
		long entityVersion = file.readLong();
		long sequence = file.readLong();
		Long currentSequence = (Long)m_dataModel.getUniqueIdIndex().get(m_categoryId);
		if(currentSequence == null || currentSequence.longValue() < sequence)
		{
			m_dataModel.getUniqueIdIndex().put(m_categoryId, new Long(sequence));
		}

		long detailsVersion = file.readLong();
		String detailsClassName = m_entityTypeManager.instantiatePresentationDetails().getClass().getName();
		m_entityTypeManager.setPresentationDetails((PresentationDetails)readVersioned(file, detailsClassName, detailsVersion, m_entityTypeManager.getPresentationDetailsVersion()));

		m_entities = new LinkedHashMap();
		int count = file.readInt();
		for(int idx = 0; idx < count; idx++)
		{
			ParentEntity entity = (ParentEntity)readVersioned(file, m_entityClassName, entityVersion, m_entityTypeManager.getVersion());
			entity.setEntityTypeManager(m_entityTypeManager);
			if(m_entities.containsKey(entity.getUniqueId()))
			{
				renameDuplicate(entity);
			}
			m_entities.put(entity.getUniqueId(), entity);
		}
		m_saveRequired = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_entityClassName);
		file.writeUTF(m_entityTypeManager.getClass().getName());
		file.writeLong(m_entityTypeManager.getVersion());
		Long sequence = (Long)m_dataModel.getUniqueIdIndex().get(m_categoryId);
		file.writeLong(sequence == null ? 0 : sequence.longValue());
		file.writeLong(m_entityTypeManager.getPresentationDetailsVersion());
		m_entityTypeManager.getPresentationDetails().writeObject(file);
		file.writeInt(m_entities.size());
		for(Iterator it = m_entities.values().iterator(); it.hasNext(); )
		{
			((ParentEntity)it.next()).writeObject(file);
		}
		m_saveRequired = false;
	}

	/*****************************************************************************************************
	 * XML, used by RanchManagerDataModel
	 *****************************************************************************************************/

	void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("DataCategory");
		file.writeAttribute("m_categoryId", m_categoryId);
		file.writeAttribute("m_count", m_entities.size());
		for(Iterator it = m_entities.values().iterator(); it.hasNext(); )
		{
			((ParentEntity)it.next()).writeXML(file);
		}
		file.writeEndToken("DataCategory");
	}

	/**
	 * Replaces all entities with the ones in the file; the category id has already been read.
	 */
	void readXML(RMXMLFile file) throws IOException
	{
		LinkedHashMap entities = new LinkedHashMap();
		int count = file.readThroughListCount();
		for(int idx = 0; idx < count; idx++)
		{
			ParentEntity entity = createEntity();
			entity.readXML(file);
			entities.put(entity.getUniqueId(), entity);
		}
		file.readThrough("DataCategory");
		m_entities = entities;
		m_saveRequired = true;
	}

	boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		Vector changed = new Vector();
		for(Iterator it = m_entities.values().iterator(); it.hasNext(); )
		{
			ParentEntity entity = (ParentEntity)it.next();
			if(entity.getChangeCount(synchStamp, targetDevice) > 0)
			{
				changed.addElement(entity);
			}
		}
		file.writeStartToken("DataCategory");
		file.writeAttribute("m_categoryId", m_categoryId);
		file.writeAttribute("m_count", changed.size());
		for(int idx = 0; idx < changed.size(); idx++)
		{
			ParentEntity entity = (ParentEntity)changed.elementAt(idx);
			file.writeAttribute("m_entityId", entity.getUniqueId());
			entity.writeChangesXML(file, synchStamp, targetDevice);
		}
		file.writeEndToken("DataCategory");
		return(changed.size() > 0);
	}

	/**
	 * Applies the entity changes of another device; the category id has already been read. A new
	 * entity with the name of an existing one is merged into it (getSynchMappedID maps its id).
	 * Returns how many entities changed; rejected changes are reported as warnings.
	 */
	int processChangesXML(RMXMLFile file, String incomingDevice) throws IOException
	{
		int applied = 0;
		int count = file.readThroughListCount();
		for(int idx = 0; idx < count; idx++)
		{
			String entityId = RMXMLFile.getIDAttribute(file.readThrough("m_entityId"), "m_entityId");
			ParentEntity stored = (ParentEntity)m_entities.get(getSynchMappedID(entityId));
			ParentEntity entity = (stored != null) ? (ParentEntity)stored.cloneEntity() : createEntity();
			if(!entity.processChangesXML(file, incomingDevice, entityId))
			{
				continue;
			}
			try
			{
				if(stored != null)
				{
					updateEntity(entity);
				}
				else
				{
					String localId = lookupIDByEntity(entity);
					if(!localId.equals("-1"))
					{
						m_synchIdMap.put(entityId, localId);
						continue;
					}
					addEntity(entity);
				}
				applied++;
			}
			catch(EntityValidationException exc)
			{
				RanchManagerDataModel.sendMessage(true, "\n" + entity.getDisplayName() + ": " + exc.getMessage());
			}
		}
		file.readThrough("DataCategory");
		return(applied);
	}

	/*****************************************************************************************************
	 * private methods
	 *****************************************************************************************************/

	/**
	 * Stores an updated entity in place of the one with its id. The stored entity's reference
	 * count is kept, since the update may come from a copy made before other references changed.
	 */
	private void storeUpdate(ParentEntity entity) throws EntityValidationException
	{
		ParentEntity oldEntity = loadEntity(entity.getUniqueId());
		entity.setEntityTypeManager(m_entityTypeManager);
		m_entityTypeManager.validateEntity(entity);
		if(entity != oldEntity)
		{
			for(int count = entity.getCount(); count < oldEntity.getCount(); count++) entity.incrementCount();
			for(int count = entity.getCount(); count > oldEntity.getCount(); count--) entity.decrementCount();
		}
		m_entities.put(entity.getUniqueId(), entity);
		// Every implementation takes (new, old), whatever the interface's parameter names say.
		m_entityTypeManager.postUpdateEntity(entity, oldEntity);
		recordChange(new UnitOfWork(UnitOfWork.UPDATE, m_categoryId, oldEntity, entity));
	}

	/**
	 * Marks the category changed and pushes the inverse unit. It is pushed after the type
	 * manager's post-processing, so undo replays it before the units of the entities that
	 * post-processing changed.
	 */
	private void recordChange(UnitOfWork inverse)
	{
		m_saveRequired = true;
		TransactionManager.getCurrentTransaction().push(inverse);
	}

	/**
	 * Gives an entity read with an id already in use a new id (through its setUniqueId(String)), and
	 * asks for the project to be saved again after loading.
	 */
	private void renameDuplicate(ParentEntity entity)
	{
		String oldId = entity.getUniqueId();
		try
		{
			entity.getClass().getMethod("setUniqueId", String.class).invoke(entity, getNextSequenceNumber());
		}
		catch(Exception exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_ENTITY_ALREADY_EXISTS, "Duplicate entity id in " + m_categoryId, oldId);
		}
		DataModel.INPLACE_UPDATES = true;
		LogService.warning(this, "Duplicate id " + oldId + " in " + m_categoryId + " replaced by " + entity.getUniqueId());
	}

	/**
	 * Reads one object stored at the given version and converts it to the current version.
	 */
	private RandomIOCapable readVersioned(DataStream file, String className, long storedVersion, long currentVersion) throws IOException
	{
		try
		{
			// A 0, written before versions were kept, is version 1.
			if(storedVersion == 0) storedVersion = 1;
			if(storedVersion >= currentVersion)
			{
				RandomIOCapable current = (RandomIOCapable)Class.forName(className).newInstance();
				current.readObject(file);
				return(current);
			}
			RandomIOCapable previous = (RandomIOCapable)Class.forName(className + "_v" + storedVersion).newInstance();
			previous.readObject(file);
			for(long version = storedVersion + 1; version <= currentVersion; version++)
			{
				Class nextClass;
				try
				{
					nextClass = Class.forName(version == currentVersion ? className : className + "_v" + version);
				}
				catch(ClassNotFoundException exc)
				{
					// No class of its own for this version: the next class converts from the last one.
					continue;
				}
				RandomIOCapable next = (RandomIOCapable)nextClass.newInstance();
				if(next instanceof ParentEntity)
				{
					((ParentEntity)next).convertFromPrevious((ParentEntity)previous);
				}
				else
				{
					((PresentationDetails)next).convertFromPrevious((PresentationDetails)previous);
				}
				previous = next;
			}
			m_versionUpdated = true;
			return(previous);
		}
		catch(ClassNotFoundException exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_LOAD_ENITY_CLASS, "Could not load the class for version " + storedVersion, className);
		}
		catch(ReflectiveOperationException exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_INSTANTIATE_ENTITY_CLASS, "Could not instantiate the class for version " + storedVersion, className);
		}
	}

	private EntityTypeManager createEntityTypeManager(String className)
	{
		try
		{
			return((EntityTypeManager)Class.forName(className).newInstance());
		}
		catch(Throwable exc)
		{
			LogService.error(this, exc, "Could not instantiate entity type manager " + className);
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_INSTANTIATE_ENTITY_TYPE_MANAGER_CLASS, "Could not instantiate entity type manager class.", className);
		}
	}

	private ParentEntity createEntity()
	{
		Class entityClass;
		try
		{
			entityClass = Class.forName(m_entityClassName);
		}
		catch(Throwable exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_LOAD_ENITY_CLASS, "Could not load entity class.", m_entityClassName);
		}
		try
		{
			ParentEntity entity = (ParentEntity)entityClass.newInstance();
			entity.setEntityTypeManager(m_entityTypeManager);
			return(entity);
		}
		catch(Throwable exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_INSTANTIATE_ENTITY_CLASS, "Could not instantiate entity class.", m_entityClassName);
		}
	}

	/****************************************************************************************************
	 * member variables
	 ****************************************************************************************************/
	private String m_categoryId;
	private DataModel m_dataModel;
	private String m_entityClassName = null;
	private EntityTypeManager m_entityTypeManager = null;
	private boolean m_saveRequired = false;
	private boolean m_versionUpdated = false;

	/** Entities by unique id, in the order they were read or added. */
	private LinkedHashMap m_entities = new LinkedHashMap();
	/** Entities stored by updateEntities whose events fireCategoryChangeEvent has still to fire. */
	private Vector m_unannouncedUpdates = new Vector();
	/** Ids received from other devices mapped to the ids of the local entities they were merged into. */
	private java.util.Hashtable m_synchIdMap = new java.util.Hashtable();
}
