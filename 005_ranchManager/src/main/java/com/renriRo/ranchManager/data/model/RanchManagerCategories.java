/*
 * Defines the string identifiers for record categories, covering animal kinds, their breeds,
 * owners, the journal, locations, inventory, feed and accounts. Callers such as the installer
 * assign these strings as category ids, so the text of each value is what gets stored. Changing a
 * value changes the id written for that category.
 */
package com.renriRo.ranchManager.data.model;

public class RanchManagerCategories {

    /**
     * All twenty values are distinct, so each one names a single category.
     */
    public static final String CAMELID_ANIMAL_CATEGORY = "CamelidAnimalCategory";
    public static final String CANINE_ANIMAL_CATEGORY = "CanineAnimalCategory";
    public static final String WILDLIFE_ANIMAL_CATEGORY = "WildlifeAnimalCategory";
    public static final String BEEF_ANIMAL_CATEGORY = "BeefAnimalCategory";
    public static final String SHEEP_ANIMAL_CATEGORY = "SheepAnimalCategory";
    public static final String GOAT_ANIMAL_CATEGORY = "GoatAnimalCategory";
    public static final String OWNER_CATEGORY = "OwnerCategory";
    public static final String CAMELID_BREED_CATEGORY = "CamelidBreedCategory";
    public static final String CANINE_BREED_CATEGORY = "CanineBreedCategory";
    public static final String WILDLIFE_BREED_CATEGORY = "WildlifeBreedCategory";
    /**
     * Unlike the other breed ids, BREED_CATEGORY carries no animal prefix.
     */
    public static final String BREED_CATEGORY = "BreedCategory";
    public static final String SHEEP_BREED_CATEGORY = "SheepBreedCategory";
    public static final String GOAT_BREED_CATEGORY = "GoatBreedCategory";
    public static final String JOURNAL_CATEGORY = "JournalCategory";
    public static final String LOCATION_CATEGORY = "LocationCategory";
    public static final String INVENTORY_CATEGORY = "InventoryCategory";
    public static final String FEED_CATEGORY = "FeedCategory";
    public static final String ACCOUNT_CATEGORY = "AccountCategory";
    public static final String EQUINE_ANIMAL_CATEGORY = "EquineAnimalCategory";
    public static final String EQUINE_BREED_CATEGORY = "EquineBreedCategory";
}
