/*
 * Runs the handheld conduit end to end on the project that ProgramStart opens. In the first test,
 * entities are added to the model's categories on the event thread, the project is saved,
 * RMConduit.main runs the sync, and the handheld databases under PocketEdition are read back
 * record by record with the PDA classes. The second test goes the other way: it writes handheld
 * records into those databases before the sync, then checks the entities and events that the
 * import created. Owner kim is added once before all tests and owns the animals of both sync
 * tests; every id comes from next, so no add trips the category's duplicate-id check.
 */
package com.renriRo.ranchManager.data.conduit;

import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.canine.AIAnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalIDRecord;
import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.InitialAnimalEvent;
import com.renriRo.ranchManager.data.conduit.canine.CanineAnimalPDA;
import com.renriRo.ranchManager.data.conduit.equine.ShowAnimalEventPDA;
import com.renriRo.ranchManager.data.conduit.location.AreaPDA;
import com.renriRo.ranchManager.data.conduit.location.FeedPlanRecordPDA;
import com.renriRo.ranchManager.data.conduit.location.FencedLocationPDA;
import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalLambedEventPDA;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalCalvedEventPDA;
import com.renriRo.ranchManager.data.equine.EquineAnimal;
import com.renriRo.ranchManager.data.equine.ShowAnimalEvent;
import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.location.ResidentID;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.sheep.AnimalLambedEvent;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.data.wildlife.AnimalCalvedEvent;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import waba.io.Catalog;
import waba.io.DataStream;

/**
 * Runs the handheld conduit on the project the program opened: the records it exports are read
 * back as the handheld reads them, and the records the handheld made are imported.
 */
class ConduitTest
{
	/**
	 * Project directory returned by ProgramStart.start; the handheld databases live in its
	 * PocketEdition subdirectory, which records and handheld both use.
	 */
	static Path dir;
	/**
	 * Added once in start and shared by the tests as owner and show cost owner, so its handheld id
	 * is expected in several exported records.
	 */
	static Owner kim;

	@BeforeAll
	static void start() throws Exception
	{
		dir = ProgramStart.start();
		kim = new Owner();
		kim.setName("Kim Lee");
		kim.setManaged(true);
		kim.setUniqueId(next("OwnerCategory"));
		add("OwnerCategory", kim);
	}

	@Test
	void theExportedRecordsReadBackAsTheLocationTheBreedsTheDogsAndTheHorsesEvents() throws Exception
	{
		Location ranch = new Location();
		ranch.setUniqueId(next("LocationCategory"));
		ranch.setName("North Ranch");
		// The pasture is index 0 and the pen index 1 of getFencedLocations, which the loop at 766
		// and the pen lookup at 731 rely on.
		ranch.addFencedLocation(fenced("Big Pasture", FencedLocation.PASTURE));
		ranch.addFencedLocation(fenced("Calf Pen", FencedLocation.PEN));
		com.renriRo.ranchManager.data.canineBreed.Breed beagle = new com.renriRo.ranchManager.data.canineBreed.Breed();
		beagle.setUniqueId(next("CanineBreedCategory"));
		beagle.setName("Beagle");
		beagle.setGestationPeriod(63);
		com.renriRo.ranchManager.data.equineBreed.Breed arabian = new com.renriRo.ranchManager.data.equineBreed.Breed();
		arabian.setUniqueId(next("EquineBreedCategory"));
		arabian.setName("Arabian");
		// Rex and Bess have no dam ("-1"), Pip's dam is Bess, so the exported dam ids cover both
		// an empty reference and a real one.
		CanineAnimal rex = dog("Rex", CanineAnimal.MALE, date(2018, 3, 1), beagle, "-1");
		CanineAnimal bess = dog("Bess", CanineAnimal.FEMALE, date(2019, 5, 10), beagle, "-1");
		CanineAnimal pip = dog("Pip", CanineAnimal.MALE, date(2023, 4, 2), beagle, bess.getUniqueId());
		// Bred ten days before today, so the AI window checked at 810 is computed from this date
		// rather than fixed, and the test does not age.
		Date bred = RanchCalculator.addDays(-10, RanchCalculator.calendarToDate(new GregorianCalendar()));
		AIAnimalEvent ai = new AIAnimalEvent();
		ai.setSire(rex.getUniqueId());
		ai.setEventDate(bred);
		ai.setDescription("AI");
		bess.insertEvent(ai);
		bess.setAnimalIDRecordData(new AnimalIDRecord[] { new AnimalIDRecord("Microchip", "985-112", date(2019, 7, 1)) });
		FencedLocation pen = ranch.getFencedLocations()[1];
		Resident stay = new Resident();
		// Bess's stay in the Calf Pen is what produces her current location text and first move
		// record, checked at 807 and 808.
		stay.setAnimal(bess.getUniqueId(), "CanineAnimalCategory");
		stay.setStartDate(date(2024, 1, 1));
		ResidentID at = new ResidentID();
		at.setFencedLocation(ranch.getUniqueId(), pen.getUniqueId());
		stay.setCurrentLocation(at);
		pen.addResident(stay);
		EquineAnimal comet = new EquineAnimal();
		comet.setUniqueId(next("EquineAnimalCategory"));
		comet.setDisplayName("Comet");
		comet.setBirthDate(date(2015, 1, 1));
		comet.setBreed(arabian.getUniqueId());
		comet.setOwner(kim.getUniqueId());
		ShowAnimalEvent show = new ShowAnimalEvent();
		show.setEventDate(date(2024, 8, 3));
		show.setDescription("County fair");
		show.setPlace("2nd");
		show.setShowCost("$40");
		show.setCostOwner(kim.getUniqueId());
		comet.insertEvent(show);
		// The location, the breeds and the dogs Rex and Bess are all added before the records that
		// name them are exported; the save precedes the sync.
		add("LocationCategory", ranch);
		add("CanineBreedCategory", beagle);
		add("EquineBreedCategory", arabian);
		add("CanineAnimalCategory", rex, bess, pip);
		add("EquineAnimalCategory", comet);
		new SaveProjectAction().actionPerformed(null);

		sync();

		List<DataStream> areas = records(RMConduit.LOCATIONS);
		assertEquals(1, areas.size());
		AreaPDA area = new AreaPDA();
		area.readObjectPDA(areas.get(0));
		// Comparing List.of values checks several fields in one assertion and shows them all on
		// failure; element equality means a Long id must match a long field, not an int.
		assertEquals(List.of(handheldId(ranch.getUniqueId()), "North Ranch", 2), List.of(area.m_uniqueID, area.m_name, area.m_locations.length));
		for (int idx = 0; idx < 2; idx++)
		{
			FencedLocation fenced = ranch.getFencedLocations()[idx];
			// The cast to byte is needed because List equality uses Byte.equals, which an Integer
			// type would never satisfy against the record's byte field.
			assertEquals(List.of(handheldId(fenced.getUniqueId()), fenced.getName(), (byte)fenced.getType()),
				List.of(area.m_locations[idx].m_uniqueID, area.m_locations[idx].m_name, area.m_locations[idx].m_type));
		}
		com.renriRo.ranchManager.data.conduit.canineBreed.BreedPDA dogBreed = new com.renriRo.ranchManager.data.conduit.canineBreed.BreedPDA();
		dogBreed.readObjectPDA(records(RMConduit.CANINE_BREEDS).get(0));
		assertEquals(List.of(handheldId(beagle.getUniqueId()), "Beagle"), List.of(dogBreed.getUniqueId(), dogBreed.getDisplayName()));
		com.renriRo.ranchManager.data.conduit.equineBreed.BreedPDA horseBreed = new com.renriRo.ranchManager.data.conduit.equineBreed.BreedPDA();
		horseBreed.readObjectPDA(records(RMConduit.EQUINE_BREEDS).get(0));
		assertEquals(List.of(handheldId(arabian.getUniqueId()), "Arabian"), List.of(horseBreed.getUniqueId(), horseBreed.getDisplayName()));

		List<DataStream> dogs = records(RMConduit.CANINE_ANIMALS);
		assertEquals(3, dogs.size());
		CanineAnimalPDA bessRecord = null;
		for (DataStream data : dogs)
		{
			CanineAnimalPDA record = new CanineAnimalPDA();
			assertTrue(record.readObjectPDA(data));
			// Records are matched to dogs by handheld id instead of by position, so the order in
			// which the conduit writes them does not matter.
			CanineAnimal dog = (CanineAnimal)find("CanineAnimalCategory", record.getUniqueId());
			assertTrue(record.isActive());
			// For Rex and Bess the dam id is "-1", so handheldId gives -1 and the record must
			// carry -1 as its dam.
			assertEquals(List.of(dog.getDisplayName(), dog.getName(), dog.getTattoo(), dog.getColor(), dog.getPreTitles(), dog.getTests(), dog.getDescription(),
					handheldId(beagle.getUniqueId()), handheldId(kim.getUniqueId()), handheldId(dog.getSireId()), handheldId(dog.getDamId()), (byte)dog.getGender(), text(dog.getBirthDate())),
				List.of(record.m_displayName, record.m_name, record.m_tattoo, record.m_color, record.m_preTitles, record.m_tests, record.m_description,
					record.m_breed, record.m_ownerId, record.m_sireId, record.m_damId, record.m_gender, record.m_birthDate.toString()));
			assertEquals(List.of(dog.getNotes()[0].getSubject(), dog.getNotes()[0].getText(), text(dog.getNotes()[0].getDate())),
				List.of(record.m_notes[0].getSubject(), record.m_notes[0].getText(), record.m_notes[0].getDate().toString()));
			AnimalEvent[] events = dog.getAnimalEventData();
			assertEquals(events.length, record.m_animalEventData.length);
			for (int idx = 0; idx < events.length; idx++)
			{
				// Each exported event names its type by the simple class name of the desktop
				// event, in the same order as getAnimalEventData.
				assertEquals(List.of(events[idx].getClass().getSimpleName(), text(events[idx].getEventDate()), events[idx].getDescription()),
					List.of(record.m_animalEventData[idx].m_eventType, record.m_animalEventData[idx].getEventDate().toString(), record.m_animalEventData[idx].getDescription()));
			}
			assertEquals(dog.getAnimalIDRecordData().length, record.m_animalIDRecordData.length);
			// Keeps the record whose dog is Bess; only she has an ID record, a residence and an AI
			// event for the checks that follow.
			bessRecord = dog.getUniqueId().equals(bess.getUniqueId()) ? record : bessRecord;
		}
		CanineAnimalPDA record = bessRecord;
		assertEquals(List.of("Microchip", "985-112", "2019-07-01"),
			List.of(record.m_animalIDRecordData[0].m_idType, record.m_animalIDRecordData[0].m_idNumber, record.m_animalIDRecordData[0].m_date.toString()));
		// The current location is exported as text, the area name and the fenced location name
		// joined by a slash.
		assertEquals("North Ranch/Calf Pen", record.m_currentLocation);
		assertEquals(List.of(handheldId(ranch.getUniqueId()), handheldId(pen.getUniqueId()), "2024-01-01"),
			List.of(record.m_moveRecords[0].m_locationID.m_areaID, record.m_moveRecords[0].m_locationID.m_fencedLocationID, record.m_moveRecords[0].m_moveDate.toString()));
		// The expected AI dates are bred plus 33 and bred plus 93 days, with the sire's handheld
		// id and display name.
		assertEquals(List.of(text(RanchCalculator.addDays(33, bred)), text(RanchCalculator.addDays(93, bred)), handheldId(rex.getUniqueId()), "Rex"),
			List.of(record.m_aiDateRecords[0].m_startDate.toString(), record.m_aiDateRecords[0].m_endDate.toString(), record.m_aiDateRecords[0].m_sireId, record.m_aiDateRecords[0].m_sireName));

		// An equine event record holds the horse's handheld id as a long, then an int event count
		// (1 here), then each event in its streamed form.
		DataStream horse = records(RMConduit.EQUINE_EVENTS).get(0);
		assertEquals(handheldId(comet.getUniqueId()), horse.readLong());
		assertEquals(1, horse.readInt());
		ShowAnimalEventPDA shown = (ShowAnimalEventPDA)com.renriRo.ranchManager.data.conduit.equine.AnimalEventPDA.readStreamedEventData(horse);
		assertEquals(List.of("2nd", "$40", handheldId(kim.getUniqueId()), "2024-08-03", "County fair"),
			List.of(shown.m_place, shown.m_showCost, shown.m_costOwner, shown.getEventDate().toString(), shown.getDescription()));
	}

	@Test
	void aLambingAndACalvingOfNewHandheldAnimalsBecomeEventsOfTheDamsWithTheMappedIds() throws Exception
	{
		com.renriRo.ranchManager.data.sheepBreed.Breed suffolk = new com.renriRo.ranchManager.data.sheepBreed.Breed();
		suffolk.setUniqueId(next("SheepBreedCategory"));
		suffolk.setName("Suffolk");
		com.renriRo.ranchManager.data.wildlifeBreed.Breed elk = new com.renriRo.ranchManager.data.wildlifeBreed.Breed();
		elk.setUniqueId(next("WildlifeBreedCategory"));
		elk.setName("Rocky Elk");
		SheepAnimal ewe = new SheepAnimal();
		ewe.setUniqueId(next("SheepAnimalCategory"));
		ewe.setDisplayName("Ewe 7");
		ewe.setGender(1);
		ewe.setBreed(suffolk.getUniqueId());
		ewe.setHorns(0);
		ewe.setOwner(kim.getUniqueId());
		ewe.setBirthDate(date(2020, 3, 1));
		WildlifeAnimal cow = new WildlifeAnimal();
		cow.setUniqueId(next("WildlifeAnimalCategory"));
		cow.setDisplayName("Cow 3");
		cow.setGender(1);
		cow.setBreed(elk.getUniqueId());
		cow.setHorns(0);
		cow.setOwner(kim.getUniqueId());
		cow.setBirthDate(date(2020, 5, 1));
		add("SheepBreedCategory", suffolk);
		add("WildlifeBreedCategory", elk);
		add("SheepAnimalCategory", ewe);
		add("WildlifeAnimalCategory", cow);
		new SaveProjectAction().actionPerformed(null);
		AnimalLambedEventPDA lambed = new AnimalLambedEventPDA();
		// A negative calf id names an animal created on the handheld; -2 is the id of the lamb
		// record written at 855.
		lambed.m_calfId = -2;
		lambed.m_eventDate = new DatePDA(date(2025, 4, 2));
		lambed.m_description = "Twin";
		// The lamb's record comes before the ewe whose event names it; at 859 the order is
		// reversed, with the cow before calf -3.
		handheld(RMConduit.SHEEP_ANIMALS, record(-2, "Lamb 1", date(2025, 4, 2)), record(handheldId(ewe.getUniqueId()), "Ewe 7", ewe.getBirthDate(), lambed));
		AnimalCalvedEventPDA calved = new AnimalCalvedEventPDA();
		calved.m_calfId = -3;
		calved.m_eventDate = new DatePDA(date(2025, 6, 1));
		handheld(RMConduit.WILDLIFE_ANIMALS, record(handheldId(cow.getUniqueId()), "Cow 3", cow.getBirthDate(), calved), record(-3, "Calf 1", date(2025, 6, 1)));

		sync();
		// Reopens the project from its file, so the checks read the entities through the model
		// that was loaded again after the sync.
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));

		// The conduit's hash maps the handheld's "-2" to the new local entity id; concatenating
		// with "" turns the stored value into the String that loadEntity takes.
		String lambId = "" + RMConduitConfiguration.m_sheepHash.get("-2");
		SheepAnimal lamb = (SheepAnimal)category("SheepAnimalCategory").loadEntity(lambId);
		assertEquals(List.of("Lamb 1", date(2025, 4, 2)), List.of(lamb.getDisplayName(), lamb.getBirthDate()));
		// The lambing event is stored with the local lamb id, not the handheld -2.
		AnimalLambedEvent lambing = (AnimalLambedEvent)((SheepAnimal)category("SheepAnimalCategory").loadEntity(ewe.getUniqueId())).getAnimalEventData()[0];
		assertEquals(List.of(lambId, date(2025, 4, 2), "Twin"), List.of(lambing.getCalfId(), lambing.getEventDate(), lambing.getDescription()));
		String calfId = "" + RMConduitConfiguration.m_wildlifeHash.get("-3");
		assertEquals("Calf 1", category("WildlifeAnimalCategory").loadEntity(calfId).getDisplayName());
		AnimalCalvedEvent calving = (AnimalCalvedEvent)((WildlifeAnimal)category("WildlifeAnimalCategory").loadEntity(cow.getUniqueId())).getAnimalEventData()[0];
		assertEquals(List.of(calfId, date(2025, 6, 1)), List.of(calving.getCalfId(), calving.getEventDate()));
		// After the import, the sheep database file no longer exists in PocketEdition.
		assertFalse(new File(dir + "/PocketEdition/" + RMConduit.SHEEP_ANIMALS + ".pdb").exists());
	}

	/** A fenced location's feed plan, as the handheld writes it, reads back whole. */
	@Test
	void aFeedPlanReadsBackWithItsQuantity()
	{
		FeedPlanRecordPDA plan = new FeedPlanRecordPDA();
		plan.m_feedType = "Hay";
		plan.m_quantity = "10";
		plan.m_units = "Bales (round)";
		FencedLocationPDA pen = new FencedLocationPDA();
		pen.m_name = "Calf Pen";
		pen.m_feedPlans = new FeedPlanRecordPDA[] { plan };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A DataStream built with only an output stream serves for writing; the one at 890 has
		// only an input and reads the same bytes back.
		pen.writeObjectPDA(new DataStream(null, bytes));
		FencedLocationPDA read = new FencedLocationPDA();
		read.readObjectPDA(new DataStream(new ByteArrayInputStream(bytes.toByteArray()), null));
		plan = read.m_feedPlans[0];
		assertEquals(List.of("Hay", "10", "Bales (round)"), List.of(plan.m_feedType, plan.m_quantity, plan.m_units));
	}

	/**
	 * Each dog gets exactly one note and one InitialAnimalEvent at its birth date, so notes[0] and
	 * the event list checked at 792 and 796 are never empty.
	 */
	static CanineAnimal dog(String name, int gender, Date birth, com.renriRo.ranchManager.data.canineBreed.Breed breed, String damId) throws Exception
	{
		CanineAnimal dog = new CanineAnimal();
		dog.setUniqueId(next("CanineAnimalCategory"));
		dog.setDisplayName(name);
		dog.setName(name + " of Kim");
		dog.setTattoo("T-" + name);
		dog.setColor("Tan");
		dog.setPreTitles("CH");
		dog.setTests("OFA");
		dog.setDescription(name + " the beagle");
		dog.setGender(gender);
		dog.setBirthDate(birth);
		dog.setBreed(breed.getUniqueId());
		dog.setOwner(kim.getUniqueId());
		dog.setDam(damId);
		JournalEntry note = new JournalEntry();
		note.setSubject("Shots");
		note.setText(name + " had its shots");
		note.setDate(date(2024, 3, 3));
		dog.setNotes(new JournalEntry[] { note });
		InitialAnimalEvent born = new InitialAnimalEvent();
		born.setEventDate(birth);
		dog.insertEvent(born);
		return dog;
	}

	static FencedLocation fenced(String name, int type)
	{
		FencedLocation fenced = new FencedLocation();
		fenced.setName(name);
		fenced.setType(type);
		return fenced;
	}

	/**
	 * The DatePDA text form, which the assertions compare; for example, date(2019, 7, 1) gives
	 * "2019-07-01".
	 */
	static String text(Date date)
	{
		return new DatePDA(date).toString();
	}

	static long handheldId(String id)
	{
		// Parses the part before the first colon as a long; for example, "42:x" gives 42, and "-1"
		// without a colon gives -1.
		return Long.parseLong(id.split(":")[0]);
	}

	/**
	 * Scans the category's ids for the one whose handheld id matches and fails the test if none
	 * does.
	 */
	static ParentEntity find(String categoryId, long handheldId)
	{
		for (java.util.Enumeration ids = category(categoryId).getEntityIds(); ids.hasMoreElements(); )
		{
			String id = (String)ids.nextElement();
			if (handheldId(id) == handheldId)
				return category(categoryId).loadEntity(id);
		}
		throw new AssertionError("no entity " + handheldId);
	}

	static DataCategory category(String id)
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(id);
	}

	static String next(String categoryId)
	{
		return category(categoryId).getNextSequenceNumber();
	}

	/**
	 * Adds on the event thread; any exception, including an EntityValidationException from
	 * addEntity, becomes an AssertionError so it fails the test.
	 */
	static void add(String categoryId, ParentEntity... entities) throws Exception
	{
		edt(() -> {
			try
			{
				for (ParentEntity entity : entities)
					category(categoryId).addEntity(entity);
			}
			catch (Exception exc)
			{
				throw new AssertionError(exc);
			}
		});
	}

	/**
	 * Runs the conduit's main on the event thread and turns a failure into an AssertionError, as
	 * add does.
	 */
	static void sync() throws Exception
	{
		edt(() -> {
			try
			{
				RMConduit.main(new String[0]);
			}
			catch (Exception exc)
			{
				throw new AssertionError(exc);
			}
		});
	}

	/** The records of the handheld database, each as a stream to read it from. */
	static List<DataStream> records(String database)
	{
		// Opens the handheld database read-only; each record is copied into its own byte array
		// before close, so the returned streams stay readable afterwards.
		Catalog catalog = new Catalog(dir + "/PocketEdition/" + database, Catalog.READ_ONLY);
		List<DataStream> records = new ArrayList<DataStream>();
		for (int pos = 0; pos < catalog.getRecordCount(); pos++)
		{
			catalog.setRecordPos(pos);
			byte[] bytes = new byte[catalog.getRecordSize()];
			catalog.readBytes(bytes, 0, bytes.length);
			records.add(new DataStream(new ByteArrayInputStream(bytes), null));
		}
		catalog.close();
		return records;
	}

	/** A handheld record of an animal: its id, name, gender (female), birth date and events. */
	static byte[] record(long id, String name, Date birth, PDAIOCapable... events)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataStream data = new DataStream(null, bytes);
		// The record layout is a long id, the name, a gender byte (1, female), the birth date, an
		// int count, then each event's PDA form.
		data.writeLong(id);
		data.writeString(name);
		data.writeByte((byte)1);
		new DatePDA(birth).writeObjectPDA(data);
		data.writeInt(events.length);
		for (PDAIOCapable event : events)
			event.writeObjectPDA(data);
		return bytes.toByteArray();
	}

	/** Writes the records into the handheld database, as the handheld does. */
	static void handheld(String database, byte[]... records)
	{
		// Creates PocketEdition if needed; each record is sized with addRecord before its bytes
		// are written into it.
		new File(dir + "/PocketEdition").mkdirs();
		Catalog catalog = new Catalog(dir + "/PocketEdition/" + database, Catalog.CREATE);
		for (byte[] record : records)
		{
			catalog.addRecord(record.length);
			catalog.writeBytes(record, 0, record.length);
		}
		catalog.close();
	}
}
