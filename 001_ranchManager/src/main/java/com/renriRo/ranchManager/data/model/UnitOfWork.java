package com.renriRo.ranchManager.data.model;

/**
 * One step of a Transaction: the operation that undoes (or redoes) a single change to a data
 * category. TransactionManager replays it with operation 0 as updateEntity(sourceEntity), 1 as
 * addEntity(targetEntity) and 2 as deleteEntity(targetEntity).
 */
public class UnitOfWork
{
	public static final int UPDATE = 0;
	public static final int ADD = 1;
	public static final int DELETE = 2;

	/**
	 * The operation value is stored without a check. ADD and DELETE do not use sourceEntity on
	 * replay.
	 */
	public UnitOfWork(int operation, String dataCategory, ParentEntity sourceEntity, ParentEntity targetEntity)
	{
		this.operation = operation;
		this.dataCategory = dataCategory;
		this.sourceEntity = sourceEntity;
		this.targetEntity = targetEntity;
	}

	/** The inverse operation to replay: UPDATE, ADD or DELETE. */
	public int operation;
	/** Id of the data category the entities belong to. */
	public String dataCategory;
	/** For UPDATE, the entity as it was before the change; it is put back on replay. */
	public ParentEntity sourceEntity;
	/** For ADD and DELETE, the entity to add or delete; for UPDATE, the entity after the change. */
	public ParentEntity targetEntity;
}
