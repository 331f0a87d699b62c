package com.renriRo.ranchManager.data.conduit;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.conduit.canine.CanineAnimalPDA;
import com.renriRo.ranchManager.data.conduit.equine.AnimalEventPDA;
import com.renriRo.ranchManager.data.conduit.location.AreaPDA;
import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.EquineAnimal;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerPocketConfiguration;
import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.utils.LogService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import waba.io.Catalog;
import waba.io.DataStream;

/**
 * The conduit the handheld's sync host runs for the Pocket Edition. It opens the project the
 * configuration names, as the program does, and moves records between the project and the
 * handheld's record databases, kept in the PocketEdition folder of the Pocket Edition
 * configuration. A handheld id is the number before the ':' of the desktop id. A sync first
 * imports: the sheep and wildlife animals and events recorded on the handheld are added to the
 * project, which is saved, and their databases are emptied. Then it exports: the locations, the
 * dog and horse breeds, the dogs and the horses' events are written to new databases.
 */
public class RMConduit {
	public static final String LOCATIONS = "RMLocations.RMgr.DATA";
	public static final String CANINE_BREEDS = "RMCanineBreeds.RMgr.DATA";
	public static final String EQUINE_BREEDS = "RMEquineBreeds.RMgr.DATA";
	public static final String CANINE_ANIMALS = "RMCanineAnimals.RMgr.DATA";
	public static final String EQUINE_EVENTS = "RMEquineEvents.RMgr.DATA";
	public static final String SHEEP_ANIMALS = "RMSheepAnimals.RMgr.DATA";
	public static final String WILDLIFE_ANIMALS = "RMWildlifeAnimals.RMgr.DATA";

	public static void main(String[] args) throws Exception {
		// The configuration and the project are the ones the program last used from its working
		// folder.
		RanchManagerConfigurationInfo configurationInfo = RanchManagerFileSystem.loadConfigurationInfo(RanchManagerApplication.WORKING_DIR);
		RanchManagerApplication.setConfigurationInfo(configurationInfo);
		String project = configurationInfo.getPreviouslyLoadedProject();
		RanchManagerFileSystem.getInstance().loadProject(project);
		// On the first run, the PocketEdition folder is created and a default Pocket configuration
		// is stored.
		if (RanchManagerFileSystem.loadPocketConfiguration(RanchManagerApplication.WORKING_DIR) == null) {
			new File(RanchManagerApplication.WORKING_DIR + "/PocketEdition").mkdirs();
			RanchManagerFileSystem.storePocketConfiguration(RanchManagerApplication.WORKING_DIR, new RanchManagerPocketConfiguration());
		}
		String folder = RanchManagerApplication.WORKING_DIR + "/PocketEdition/";
		// Imports run before the save and the exports, so the handheld's new animals and events
		// are part of the project before the databases are rewritten.
		importAnimals(folder + SHEEP_ANIMALS, "SheepAnimalCategory", "sheep", RMConduitConfiguration.m_sheepHash);
		importAnimals(folder + WILDLIFE_ANIMALS, "WildlifeAnimalCategory", "wildlife", RMConduitConfiguration.m_wildlifeHash);
		RanchManagerFileSystem.getInstance().saveProject(project);
		exportCategory(folder + LOCATIONS, "LocationCategory");
		exportCategory(folder + CANINE_BREEDS, "CanineBreedCategory");
		exportCategory(folder + EQUINE_BREEDS, "EquineBreedCategory");
		exportCategory(folder + CANINE_ANIMALS, "CanineAnimalCategory");
		// The horse category goes to the events database, because each horse record there holds
		// only its id and events.
		exportCategory(folder + EQUINE_EVENTS, "EquineAnimalCategory");
	}

	/**
	 * Writes a new database holding a record per entity of the category, when the configuration
	 * has the category. A horse's record is its handheld id, a count and that many events; events
	 * the handheld keeps no record of are left out.
	 */
	private static void exportCategory(String database, String categoryId) {
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		// A category missing from the configuration writes nothing and leaves any old database as
		// it is.
		if (category == null) {
			return;
		}
		// The database is opened and deleted, then created again, so it always starts with no
		// records.
		new Catalog(database, Catalog.CREATE).delete();
		Catalog catalog = new Catalog(database, Catalog.CREATE);
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); ) {
			ParentEntity entity = category.loadEntity((String) ids.nextElement());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataStream data = new DataStream(null, bytes);
			if (entity instanceof Location) {
				new AreaPDA((Location) entity).writeObjectPDA(data);
			} else if (entity instanceof com.renriRo.ranchManager.data.canineBreed.Breed) {
				new com.renriRo.ranchManager.data.conduit.canineBreed.BreedPDA((com.renriRo.ranchManager.data.canineBreed.Breed) entity).writeObjectPDA(data);
			} else if (entity instanceof com.renriRo.ranchManager.data.equineBreed.Breed) {
				new com.renriRo.ranchManager.data.conduit.equineBreed.BreedPDA((com.renriRo.ranchManager.data.equineBreed.Breed) entity).writeObjectPDA(data);
			} else if (entity instanceof CanineAnimal) {
				new CanineAnimalPDA((CanineAnimal) entity).writeObjectPDA(data);
			} else {
				Vector records = new Vector();
				AnimalEvent[] events = ((EquineAnimal) entity).getAnimalEventData();
				for (int idx = 0; idx < events.length; idx++) {
					try {
						records.add(AnimalEventPDA.convertFromPCEvent(events[idx]));
					} catch (IllegalArgumentException exc) {
						LogService.info(RMConduit.class, exc.getMessage());
					}
				}
				// The number before the ':' becomes the handheld id, so "17:…" is written as 17.
				// An id with no ':' is parsed whole, and text that is not a number throws
				// NumberFormatException.
				data.writeLong(Long.parseLong(entity.getUniqueId().split(":")[0]));
				data.writeInt(records.size());
				for (int idx = 0; idx < records.size(); idx++) {
					((AnimalEventPDA) records.get(idx)).writeObjectPDA(data);
				}
			}
			catalog.addRecord(bytes.size());
			catalog.writeBytes(bytes.toByteArray(), 0, bytes.size());
		}
		catalog.close();
	}

	/**
	 * Reads the handheld's records of a species: per animal its handheld id (below -1 for an animal
	 * first recorded on the handheld), display name, gender, birth date, then a count and that many
	 * events recorded on the handheld. The new animals are added first, with these fields only and
	 * with ids of the numeric scheme the id map holds, so that the events built from the records
	 * map the temporary ids; then each animal with events gets them.
	 */
	private static void importAnimals(String database, String categoryId, String species, Hashtable idMap) throws Exception {
		// Catalog takes the name without ".pdb", but the file on disk carries it. With no file
		// there is nothing to import.
		if (!new File(database + ".pdb").exists()) {
			return;
		}
		Catalog catalog = new Catalog(database, Catalog.READ_ONLY);
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		// The classes are found by species name: "sheep" gives
		// com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA and
		// com.renriRo.ranchManager.data.sheep.AnimalEvent.
		Class recordClass = Class.forName("com.renriRo.ranchManager.data.conduit." + species + ".AnimalEventPDA");
		Class eventClass = Class.forName("com.renriRo.ranchManager.data." + species + ".AnimalEvent");
		// Pass 0 adds the new animals, and pass 1 adds the events. Events may name an animal that
		// only gets its desktop id in pass 0, so the events must wait until every new animal
		// exists.
		for (int pass = 0; pass < 2; pass++) {
			for (int pos = 0; pos < catalog.getRecordCount(); pos++) {
				catalog.setRecordPos(pos);
				byte[] bytes = new byte[catalog.getRecordSize()];
				catalog.readBytes(bytes, 0, bytes.length);
				DataStream data = new DataStream(new ByteArrayInputStream(bytes), null);
				// The header is read again in each pass so the stream is positioned at the event
				// count.
				long id = data.readLong();
				String displayName = data.readString();
				int gender = data.readByte();
				DatePDA birthDate = new DatePDA();
				birthDate.readObjectPDA(data);
				// Only ids below -1 are new animals. -1 and higher name animals the project
				// already has.
				if (pass == 0 && id < -1) {
					ParentEntity animal;
					if (species.equals("sheep")) {
						SheepAnimal sheep = new SheepAnimal();
						sheep.setUniqueId("" + RanchManagerDataModel.getNextUniqueId());
						sheep.setDisplayName(displayName);
						sheep.setGender(gender);
						sheep.setBirthDate(new Date(birthDate));
						animal = sheep;
					} else {
						WildlifeAnimal wildlife = new WildlifeAnimal();
						wildlife.setUniqueId("" + RanchManagerDataModel.getNextUniqueId());
						wildlife.setDisplayName(displayName);
						wildlife.setGender(gender);
						wildlife.setBirthDate(new Date(birthDate));
						animal = wildlife;
					}
					category.addEntity(animal);
					// The key is the handheld id as text, so "-5" maps to the new animal's numeric
					// id.
					idMap.put("" + id, new Long(animal.getUniqueId()));
				} else if (pass == 1) {
					int count = data.readInt();
					if (count == 0) {
						// An animal with no events is not loaded or updated.
						continue;
					}
					// The events go onto a clone, and updateEntity then swaps it in, so the
					// category gets both the old and the new state.
					ParentEntity animal = (ParentEntity) findEntity(category, id < -1 ? "" + idMap.get("" + id) : "" + id).cloneEntity();
					for (; count > 0; count--) {
						Object record = recordClass.getMethod("readStreamedEventData", DataStream.class).invoke(null, data);
						// The event class is the record class's simple name without "PDA", found
						// in the species' data package: a record of class XPDA becomes an X built
						// from that record.
						Object event = Class.forName(eventClass.getPackage().getName() + "." + record.getClass().getSimpleName().replace("PDA", ""))
							.getConstructor(recordClass).newInstance(record);
						animal.getClass().getMethod("insertEvent", eventClass).invoke(animal, event);
					}
					category.updateEntity(animal);
				}
			}
		}
		// The handheld database is deleted only after both passes have read it.
		catalog.delete();
	}

	/**
	 * The entity with the id, or whose id's number before the ':' is the handheld id.
	 */
	private static ParentEntity findEntity(DataCategory category, String handheldId) {
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); ) {
			String id = (String) ids.nextElement();
			// The ':' in the match keeps "1" from matching "17:…". The first id that matches wins.
			if (id.equals(handheldId) || id.startsWith(handheldId + ":")) {
				return category.loadEntity(id);
			}
		}
		// With no match, the id is loaded directly.
		return category.loadEntity(handheldId);
	}
}
