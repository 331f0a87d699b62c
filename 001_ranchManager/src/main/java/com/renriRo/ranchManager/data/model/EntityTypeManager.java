package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Per-type hooks for one kind of parent entity: validation before changes, post-change callbacks,
 * caching, presentation details and XML naming.
 */
abstract public interface EntityTypeManager {
  abstract public String getAttributeName(int attributeID);
  abstract public int getAttributeType(int attributeID);
  abstract public SortedVector getAvailableAttributes();

  abstract public void filterDataCategory(Enumeration selectedCategories);

  /**
   * The validate methods report a rejection by throwing EntityValidationException.
   */
  abstract public void validateEntity(Entity targetEntity) throws EntityValidationException;
  abstract public void validateEntityAddition(Entity targetEntity) throws EntityValidationException;
  abstract public void validateEntityRemoval(Entity targetEntity) throws EntityValidationException;

  abstract public void postUpdateEntity(Entity oldEntity, Entity newEntity) throws EntityValidationException;
  abstract public void postDeleteEntity(Entity targetEntity) throws EntityValidationException;
  abstract public void postAddEntity(Entity targetEntity) throws EntityValidationException;

  abstract public long getPresentationDetailsVersion();

  abstract public boolean supportsCalendarEvents();

  /*
  ** Returns an array of editor extensions that are visible on the
  ** parent entity depending on the view mode
  */
  abstract public EditorExtension[] getEditorExtensions(String viewMode);

  /*
  ** Returns an array of category extensions that are visible on the
  ** parent entity depending on the view mode
  */
  abstract public CategoryExtension[] getCategoryExtensions(String viewMode);

  abstract public void entityPreCreated(ParentEntity parentEntity);

  abstract public String getTypeString();

  /**
   * Cache size and timeout limit how many entities stay loaded and for how long.
   */
  abstract public int getEntityCacheSize();
  abstract public long getEntityTimeoutInterval();

  abstract public PresentationDetails getPresentationDetails();
  abstract public void setPresentationDetails(PresentationDetails presentationDetails);
  abstract public PresentationDetails instantiatePresentationDetails();

  abstract public long getVersion();

  /* determines whether the cache holds all possible entities */
  abstract public boolean isCacheAllEnabled();
  
  abstract public void updateDisplayName(ParentEntity targetEntity, String displayName);

  abstract public void forceDelete(String entityId) throws EntityValidationException;

  /**
   * Both methods add to the caller's vector and do not return a new one.
   */
  abstract public void appendImageNames(Vector<String> images);
  abstract public void appendMissingImageNames(Vector<String> images);

  /* used to get the XML tag associated with the name of this parent entity */
  abstract public String getEntityXMLTag();
}
