/*
 * Builds a starting configuration and stores it. The configuration holds registration info with
 * owner and business names, four category descriptors, and two purebred modules. Each descriptor
 * names an entity class, a type-manager class and a version number. All of these go into one
 * RanchManagerConfigurationInfo, which main passes to
 * RanchManagerFileSystem.storeConfigurationInfo. The program runs on its own and ignores its
 * arguments.
 */
package com.renriRo.ranchManager.data.install;

import com.renriRo.ranchManager.data.fileSystem.PurebredModule;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerRegistrationInfo;
import com.renriRo.ranchManager.data.model.RanchManagerCategories;

import java.util.Vector;

public class RanchManagerInstaller {
    public static void main( String[] args ) {

        RanchManagerRegistrationInfo registrationInfo = new RanchManagerRegistrationInfo();
        registrationInfo.setOwnerName( "Sample Owner" );
        registrationInfo.setBusinessName( "Example Ranch Software" );

        // This descriptor is given the canine animal category id and the canine entity and
        // type-manager classes.
        RanchManagerCategory beefAnimalCategory = new RanchManagerCategory();
        beefAnimalCategory.setCategoryId( RanchManagerCategories.CANINE_ANIMAL_CATEGORY );
        // Class names are given as strings, so renaming or moving one of these classes is not
        // caught at compile time.
        beefAnimalCategory.setEntityClassName( "com.renriRo.ranchManager.data.canine.CanineAnimal" );
        beefAnimalCategory.setEntityTypeManagerClassName(
                "com.renriRo.ranchManager.data.canine.CanineAnimalTypeManager" );
        beefAnimalCategory.setVersion( 9 );

        RanchManagerCategory ownerCategory = new RanchManagerCategory();
        ownerCategory.setCategoryId( RanchManagerCategories.OWNER_CATEGORY );
        ownerCategory.setEntityClassName( "com.renriRo.ranchManager.data.owner.Owner" );
        ownerCategory.setEntityTypeManagerClassName(
                "com.renriRo.ranchManager.data.owner.OwnerTypeManager" );
        ownerCategory.setVersion( 3 );

        RanchManagerCategory breedCategory = new RanchManagerCategory();
        breedCategory.setCategoryId( RanchManagerCategories.CANINE_BREED_CATEGORY );
        breedCategory.setEntityClassName(
                "com.renriRo.ranchManager.data.canineBreed.Breed" );
        breedCategory.setEntityTypeManagerClassName(
                "com.renriRo.ranchManager.data.canineBreed.BreedEntityTypeManager" );
        breedCategory.setVersion( 3 );

        RanchManagerCategory journalCategory = new RanchManagerCategory();
        journalCategory.setCategoryId( RanchManagerCategories.JOURNAL_CATEGORY );
        journalCategory.setEntityClassName(
                "com.renriRo.ranchManager.data.journal.EventEntity" );
        journalCategory.setEntityTypeManagerClassName(
                "com.renriRo.ranchManager.data.journal.EventEntityTypeManager" );
        journalCategory.setVersion( 1 );

        // Each module pairs a display name with the fully qualified class name of its manager
        // class. Index 0 holds the default module.
        PurebredModule[] purebredModules = new PurebredModule[ 2 ];
        purebredModules[ 0 ] = new PurebredModule( "Default Canine Module",
                                                   "com.renriRo.ranchManager.ui.canine.purebred.DefaultPurebredManager" );
        purebredModules[ 1 ] = new PurebredModule( "Gelbvieh Canine Module",
                                                   "com.renriRo.ranchManager.gelbviehModule.ui.GelbviehPurebredManager" );

        RanchManagerConfigurationInfo configurationInfo = new RanchManagerConfigurationInfo();
        configurationInfo.setPreviouslyLoadedProject( "none" );
        configurationInfo.setInstallationDirectory( "C:/projects/RanchManager" );
        // The Vector starts with capacity 2 and grows as the four categories are added. The add
        // order becomes the list order: canine animal, owner, breed, journal.
        Vector categories = new Vector( 2 );
        categories.add( beefAnimalCategory );
        categories.add( ownerCategory );
        categories.add( breedCategory );
        categories.add( journalCategory );
        configurationInfo.setRegistrationInfo( registrationInfo );
        configurationInfo.setRegistrationCategories( categories );
        configurationInfo.setPurebredModules( purebredModules );

        // The instance returned by getInstance is not kept. The call is made before
        // storeConfigurationInfo, which is invoked statically.
        RanchManagerFileSystem.getInstance();
        RanchManagerFileSystem.storeConfigurationInfo( configurationInfo );
    }
}
