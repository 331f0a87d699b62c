/*
 * Turns a PC-side CanineAnimal into a compact handheld record, writes it to and reads it back from
 * a waba DataStream, and makes copies of it. A record has one of two shapes, chosen by
 * m_isActiveAnimal. Active animals carry every field plus notes, events, ID records, the current
 * location and, for gender 1, due-date windows. Inactive ones carry only id, name, birth date,
 * gender and breed. The constructor, cloneEntity, writeObjectPDA and readObjectPDA all branch on
 * that flag, so they must agree on which fields belong to each shape. The write and read methods
 * must also agree on the exact order of those fields.
 */
package com.renriRo.ranchManager.data.conduit.canine;

import com.renriRo.ranchManager.data.canine.AIAnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalIDRecord;
import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.EmbryoTransplantEvent;
import com.renriRo.ranchManager.data.conduit.location.LocationIDPDA;
import com.renriRo.ranchManager.data.conduit.location.MoveRecordPDA;
import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.EntityPDA;
import com.renriRo.ranchManager.data.conduit.model.JournalEntryPDA;
import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.location.ResidentID;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.GregorianCalendar;
import java.util.Vector;

import waba.io.DataStream;

public class CanineAnimalPDA implements EntityPDA {

	/**  Default Constructor   */
	public CanineAnimalPDA() {
	}

	/**
	 * Constructor for converting from PC Software.
	 * 
	 * @param initValue
	 */
	public CanineAnimalPDA(CanineAnimal initValue) {
		// Taken once, so every year check, the location lookup and the due-date filtering below
		// use the same moment.
		Date today = RanchCalculator.calendarToDate(new GregorianCalendar());
		
		// An animal that is not managed this year, not in the herd, or sold or dead this year goes
		// to the short inactive shape. Only when all four checks pass does it get the full record.
		if (!initValue.isManagedForYear(today.getYear()) || !initValue.isInHeard(today.getYear())
				|| initValue.isSoldInYear(today.getYear()) ||
				initValue.hasDiedInYear(today.getYear())) {
			// The unique ids are strings on the PC side; the handheld id is the number before the
			// ':'. An id without a number there throws, and the whole conversion fails.
			m_uniqueId = Long.parseLong(initValue.getUniqueId().split(":")[0]);
			// Only these five fields are set for an inactive animal; everything else keeps its
			// field default, which is also what the inactive stream layout expects.
			m_displayName = initValue.getDisplayName();
			m_birthDate = new DatePDA(initValue.getBirthDate());
			m_gender = (byte) initValue.getGender();
			m_breed =Long.parseLong(initValue.getBreed().getUniqueId().split(":")[0]);
			m_isActiveAnimal = false;
		} else {
			// Same id rule as the inactive branch: for an id of the form "42:...", only 42 is
			// kept.
			m_uniqueId = Long.parseLong(initValue.getUniqueId().split(":")[0]);

			m_markAnimal = initValue.getMarkAnimal();
			m_displayName = initValue.getDisplayName();
			m_brisketTag = initValue.getBrisketTag();
			m_tattoo = initValue.getTattoo();
			m_name = initValue.getName();
			m_breed =Long.parseLong(initValue.getBreed().getUniqueId().split(":")[0]);
			Owner breeder= initValue.getBreeder();
			// With no breeder the id stays at its default of -1.
			if(breeder != null) {
				m_breederId = Long.parseLong(initValue.getBreeder().getUniqueId().split(":")[0]);
			}
			m_litterSize = initValue.getLitterSize();
			m_color = initValue.getColor();
			m_birthDate = new DatePDA(initValue.getBirthDate());
			m_birthWeight = initValue.getBirthWeight();
			m_gender = (byte) initValue.getGender();
			// Owner, dam, sire and surrogate dam ids follow the same "number before ':'" rule, so
			// any of them without a leading number makes the constructor throw.
			m_ownerId =Long.parseLong(initValue.getOwner().getUniqueId().split(":")[0]);
			m_damId =Long.parseLong(initValue.getDamId().split(":")[0]);
			m_sireId =Long.parseLong(initValue.getSireId().split(":")[0]);
			m_pureBread = initValue.isPurebred();
			m_markForSale = initValue.getMarkForSale();
			m_description = initValue.getDescription();
			m_raised = initValue.isRaised();
			m_surrogateDamId =Long.parseLong(initValue.getSurrogateDamId().split(":")[0]);
			m_isActiveAnimal = true;

			// compose location string.
			ResidentID locationValue = initValue.getCurrentLocation(today);
			// With no location for today, m_currentLocation becomes "N/A" and m_moveRecords stays
			// the empty default array.
			if (locationValue != null) {
				// Shown as "area/fenced area", built from the two display names.
				m_currentLocation = locationValue.getLocation()
						.getDisplayName()
						+ "/"
						+ locationValue.getFencedLocation().getDisplayName();

				// report location as move record because it will be the most
				// current record.
				m_moveRecords = new MoveRecordPDA[1];
				// The single move record is dated from the start of the current residence.
				m_moveRecords[0] = new MoveRecordPDA();
				m_moveRecords[0].m_moveDate = new DatePDA(locationValue
						.getResident().getStartDate());
				m_moveRecords[0].m_locationID = new LocationIDPDA();
				m_moveRecords[0].m_locationID.m_areaID =  Long.parseLong(locationValue
						.getLocationID().split(":")[0]);
				// A fenced id containing ':' is cut at its first ':' before parsing, which gives
				// the same number as the split rule above. An id without ':' is parsed whole.
				if(locationValue.getFencedLocationID().indexOf(':')>=0) {
					String strippedValue =locationValue
					.getFencedLocationID().substring(0, locationValue
							.getFencedLocationID().indexOf(':'));
					m_moveRecords[0].m_locationID.m_fencedLocationID = Long.parseLong(strippedValue);
					
				} else {
				m_moveRecords[0].m_locationID.m_fencedLocationID = Long.parseLong(locationValue
						.getFencedLocationID());
				}

				// Uses the same value, 2, that m_recordStatus starts with.
				m_moveRecords[0].m_recordStatus = 2;

			} else {
				m_currentLocation = "N/A";
			}

			// collect Notes
			JournalEntry[] notes = initValue.getNotes();
			// Notes map one-to-one, so this array always has the same length as the source.
			m_notes = new JournalEntryPDA[notes.length];
			for (int idx = 0; idx < notes.length; idx++) {
				m_notes[idx] = new JournalEntryPDA(notes[idx]);
			}

			// collect AnimalEventData
			AnimalEvent[] amEvents = initValue.getAnimalEventData();
			// Events are collected in a Vector first because some may fail to convert. Those are
			// logged and dropped, so m_animalEventData can be shorter than the source array.
			Vector eventDataPDA = new Vector(amEvents.length);
			for (int idx = 0; idx < amEvents.length; idx++) {
				try {
					eventDataPDA
							.add(AnimalEventPDA.convertFromPCEvent(amEvents[idx]));
				} catch (Throwable exc) {
					LogService.error(this, exc,
							"Could not Export event to PDA:");
				}
			}
			// Copied into an array sized to the successful conversions only.
			m_animalEventData = new AnimalEventPDA[eventDataPDA.size()];
			for (int idx = 0; idx < eventDataPDA.size(); idx++) {
				m_animalEventData[idx] = (AnimalEventPDA) eventDataPDA.get(idx);
			}

			// collect animal ID data
			AnimalIDRecord[] idRdata = initValue.getAnimalIDRecordData();
			// ID records map one-to-one, with no per-item error handling.
			m_animalIDRecordData = new AnimalIDRecordPDA[idRdata.length];
			for (int idx = 0; idx < idRdata.length; idx++) {
				m_animalIDRecordData[idx] = new AnimalIDRecordPDA(
						idRdata[idx]);
			}

			m_registrationNumber = initValue.getPurebredData()
					.getRegistrationNumber();
			m_preTitles = initValue.getPreTitles();
			m_postTitles = initValue.getPostTitles();
			m_tests = initValue.getTests();

			// If Female calculate the due dates for this animal;
			if (m_gender == 1) {
				// create list of AI due dates.
				SortedVector aiDateRecords = new SortedVector();
				// Every due-date window below is compared against this date, so windows that ended
				// before today are left out.
				DatePDA todayPDA =new DatePDA(today);
				for (int idx = 0; idx < initValue.getAnimalEventData().length; idx++) {
					if (initValue.getAnimalEventData()[idx] instanceof AIAnimalEvent) {
						Date anAiDueDate = initValue.getAnimalEventData()[idx]
								.getEventDate();

						// Expected due date is the AI event date plus the breed's gestation days.
						// The window runs 30 days either side. With a 63-day gestation, an event
						// on day D gives a window from D+33 to D+93.
						anAiDueDate = RanchCalculator.addDays(initValue
								.getBreed().getGestationPeriod(), anAiDueDate);

						DueDateRecordPDA ddRec = new DueDateRecordPDA();
						ddRec.m_endDate = new DatePDA(RanchCalculator.addDays(30,
								anAiDueDate));
						ddRec.m_startDate = new DatePDA(RanchCalculator.addDays(-30,
								anAiDueDate));
						ddRec.m_sireId =Long.parseLong(((AIAnimalEvent) initValue
								.getAnimalEventData()[idx]).getSire()
								.getUniqueId().split(":")[0]);
						ddRec.m_sireName = ((AIAnimalEvent) initValue
								.getAnimalEventData()[idx]).getSire()
								.getUniqueDisplayName();

						// skip records whose end date is already before today.
						if(todayPDA.isOnOrBefore(ddRec.m_endDate)){
							// Each kept window goes in through addSortedElement, so the final
							// array follows the order SortedVector keeps.
							aiDateRecords.addSortedElement(ddRec);
						}
					} else if (initValue.getAnimalEventData()[idx] instanceof EmbryoTransplantEvent) {
						// Same window as an AI event. The record also stores the donor dam's id,
						// which AI records leave at their default.
						Date anAiDueDate = initValue.getAnimalEventData()[idx]
								.getEventDate();

						anAiDueDate = RanchCalculator.addDays(initValue
								.getBreed().getGestationPeriod(), anAiDueDate);

						DueDateRecordPDA ddRec = new DueDateRecordPDA();
						ddRec.m_endDate = new DatePDA(RanchCalculator.addDays(30,
								anAiDueDate));
						ddRec.m_startDate = new DatePDA(RanchCalculator.addDays(-30,
								anAiDueDate));
						ddRec.m_sireId =Long.parseLong(((EmbryoTransplantEvent) initValue
								.getAnimalEventData()[idx]).getSire()
								.getUniqueId().split(":")[0]);
						ddRec.m_sireName = ((EmbryoTransplantEvent) initValue
								.getAnimalEventData()[idx]).getSire()
								.getUniqueDisplayName();
						ddRec.m_damId =  Long.parseLong(((EmbryoTransplantEvent) initValue
								.getAnimalEventData()[idx]).getDam()
								.getUniqueId().split(":")[0]);

						// skip records whose end date is already before today.
						if(todayPDA.isOnOrBefore(ddRec.m_endDate)){
							aiDateRecords.addSortedElement(ddRec);
						}
					}

				}
				// The AI/transplant windows are copied out of the SortedVector into a plain array
				// in its kept order.
				m_aiDateRecords = new DueDateRecordPDA[aiDateRecords.size()];
				for (int idx = 0; idx < aiDateRecords.size(); idx++) {
					m_aiDateRecords[idx] = (DueDateRecordPDA) aiDateRecords
							.get(idx);
				}

				// create list of due dates.
				SortedVector dueDateGeneratorList = new SortedVector();
				// All past and current residences of this animal under the "CanineAnimalCategory"
				// type, each holding the sires it was exposed to there.
				Resident[] residences = LocationEntityTypeManager
						.getResidentHistoryForAnimal(initValue.getUniqueId(),
								"CanineAnimalCategory");
				for (int idx = 0; idx < residences.length; idx++) {
					// A residence still matters if its end date plus gestation plus 30 days is
					// today or later. An end date with year 0 is open-ended and always counts.
					DatePDA endDatPDA=new DatePDA(RanchCalculator.addDays(initValue
							.getBreed().getGestationPeriod() + 30, residences[idx]
							.getEndDate()));
					if ((todayPDA.isOnOrBefore(endDatPDA) )
							|| residences[idx].getEndDate().getYear() == 0) {
						// Each sire exposure in a kept residence goes through the same test, using
						// the exposure's own end date.
						Resident[] maleResidents = residences[idx]
								.getSireExposure();
						for (int idx2 = 0; idx2 < maleResidents.length; idx2++) {
							DatePDA endDatPDA1=new DatePDA(RanchCalculator.addDays(initValue
									.getBreed().getGestationPeriod() + 30, maleResidents[idx2]
									.getEndDate()));

							if ((todayPDA.isOnOrBefore(endDatPDA1))
									|| maleResidents[idx2].getEndDate()
											.getYear() == 0) {
								DueDateRecordPDA ddRecord = new DueDateRecordPDA();
								// Window from exposure start plus gestation minus 30 days to
								// exposure end plus gestation plus 30 days. With a 63-day
								// gestation, an exposure from Mar 1 to Mar 10 gives Apr 3 to Jun
								// 11.
								ddRecord.m_startDate= new DatePDA(RanchCalculator.addDays(
										initValue.getBreed().getGestationPeriod() - 30,
										maleResidents[idx2].getStartDate()));

								ddRecord.m_endDate = new DatePDA(RanchCalculator.addDays(
										initValue.getBreed().getGestationPeriod() + 30,
										maleResidents[idx2].getEndDate()));

								// an open-ended exposure yields an open-ended due date.
								if (maleResidents[idx2].getEndDate().getYear() == 0) {
									// The computed end date is replaced by a fresh default
									// DatePDA.
									ddRecord.m_endDate = new DatePDA();
								}

								// The sire id comes from the exposure's animal id string, using
								// the same "number before ':'" rule.
								ddRecord.m_sireId =
											Long.parseLong(maleResidents[idx2]
										.getAnimalId().split(":")[0]);
								ddRecord.m_sireName = maleResidents[idx2]
										.getAnimal().getUniqueDisplayName();
								dueDateGeneratorList.addSortedElement(ddRecord);
							}
						}
					}
				}

				// Copied into an array in the order kept by the SortedVector.
				m_dueDateRecords = new DueDateRecordPDA[dueDateGeneratorList
						.size()];
				for (int idx = 0; idx < dueDateGeneratorList.size(); idx++) {
					m_dueDateRecords[idx] = (DueDateRecordPDA) dueDateGeneratorList
							.get(idx);
				}

			}
		}

		// set the timestamp of this entity.
		m_timeStamp = new GregorianCalendar().getTimeInMillis();

	}

	/**
	 * Returns the position of this animal in the record store. This is used
	 * when writing data back to the device. Not guaranteed to be accurate
	 * except when records are accessed in an enumeration. This value should
	 * only be used when specifically looking for a value.
	 * 
	 * @return record position, or -1 if this animal has not been initialized via
	 *         enumeration.
	 */
	@Override
	public int getRecordPosition() {
		return m_recordPosition;
	}

	/**
	 * The label used to display this animal in the UI.
	 */
	@Override
	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * The unique id comes from the PC side of things.
	 */
	@Override
	public long getUniqueId() {
		return m_uniqueId;
	}

	/**
	 * Builds a copy through the default constructor, then copies the fields of the matching shape.
	 * In the active branch every array is rebuilt and each element is cloned through its own clone
	 * method, so the copy shares no arrays with the original. Strings, ids and flags are assigned
	 * directly. The inactive branch copies the same five fields the constructor sets, plus the
	 * flag. Record position, status and the dirty flag are copied in both cases. m_timeStamp is
	 * not copied and stays 0 on the copy.
	 */
	@Override
	public EntityPDA cloneEntity() {
		CanineAnimalPDA retValue = new CanineAnimalPDA();
		if (m_isActiveAnimal) {
			retValue.m_uniqueId = m_uniqueId;
			retValue.m_markAnimal = m_markAnimal;
			retValue.m_displayName = m_displayName;
			retValue.m_brisketTag = m_brisketTag;
			retValue.m_tattoo = m_tattoo;
			retValue.m_name = m_name;
			retValue.m_breed = m_breed;
			retValue.m_breederId = m_breederId;
			retValue.m_litterSize = m_litterSize;
			retValue.m_color = m_color;
			retValue.m_birthDate = m_birthDate.cloneDate();
			retValue.m_birthWeight = m_birthWeight;
			retValue.m_gender = m_gender;
			retValue.m_birthEase = m_birthEase;
			retValue.m_ownerId = m_ownerId;
			retValue.m_damId = m_damId;
			retValue.m_sireId = m_sireId;
			retValue.m_pureBread = m_pureBread;
			retValue.m_markForSale = m_markForSale;
			retValue.m_description = m_description;
			retValue.m_raised = m_raised;
			retValue.m_surrogateDamId = m_surrogateDamId;
			retValue.m_isActiveAnimal = m_isActiveAnimal;
			retValue.m_currentLocation = m_currentLocation;
			// Each nested array is rebuilt at the source length, so an empty source gives an empty
			// copy rather than null.
			retValue.m_notes = new JournalEntryPDA[m_notes.length];
			for (int idx = 0; idx < m_notes.length; idx++) {
				retValue.m_notes[idx] = (JournalEntryPDA) m_notes[idx]
						.cloneEntry();
			}
			retValue.m_animalEventData = new AnimalEventPDA[m_animalEventData.length];
			for (int idx = 0; idx < m_animalEventData.length; idx++) {
				retValue.m_animalEventData[idx] = m_animalEventData[idx]
						.cloneAnimalEvent();
			}
			retValue.m_animalIDRecordData = new AnimalIDRecordPDA[m_animalIDRecordData.length];
			for (int idx = 0; idx < m_animalIDRecordData.length; idx++) {
				retValue.m_animalIDRecordData[idx] = m_animalIDRecordData[idx]
						.cloneAnimalIDRecord();
			}
			retValue.m_registrationNumber = m_registrationNumber;
			retValue.m_preTitles = m_preTitles;
			retValue.m_postTitles = m_postTitles;
			retValue.m_tests = m_tests;
			retValue.m_moveRecords = new MoveRecordPDA[m_moveRecords.length];
			for (int idx = 0; idx < m_moveRecords.length; idx++) {
				retValue.m_moveRecords[idx] = m_moveRecords[idx]
						.cloneMoveRecord();
			}
			retValue.m_dueDateRecords = new DueDateRecordPDA[m_dueDateRecords.length];
			for (int idx = 0; idx < m_dueDateRecords.length; idx++) {
				retValue.m_dueDateRecords[idx] = m_dueDateRecords[idx]
						.cloneDueDateRecord();
			}
			retValue.m_aiDateRecords = new DueDateRecordPDA[m_aiDateRecords.length];
			for (int idx = 0; idx < m_aiDateRecords.length; idx++) {
				retValue.m_aiDateRecords[idx] = m_aiDateRecords[idx]
						.cloneDueDateRecord();
			}

		} else {
			// Same field set as the inactive constructor branch; every other field keeps its
			// default.
			retValue.m_uniqueId = m_uniqueId;
			retValue.m_displayName = m_displayName;
			retValue.m_birthDate = m_birthDate.cloneDate();
			retValue.m_isActiveAnimal = m_isActiveAnimal;
			retValue.m_gender = m_gender;
			retValue. m_breed = m_breed;
		}

		// Copied for both shapes so the copy can still be written back to the same record slot.
		retValue.m_recordPosition = m_recordPosition;
		retValue.m_recordStatus = m_recordStatus;
		retValue.m_isDirty = m_isDirty;
		return retValue;
	}

	/**  If this animal is active on this ranch for this year. */
	public boolean isActive() {
		return m_isActiveAnimal;
	}

	/**
	 * Writes the shape flag first, then that shape's fields, then the record position last. The
	 * order must match readObjectPDA field for field. Each array is written as an int count
	 * followed by its elements. Any Throwable is printed and turns into false, possibly after part
	 * of the record has already been written. m_timeStamp and m_isDirty are never written.
	 */
	@Override
	public boolean writeObjectPDA(DataStream outPDA) {
		try {
		    // Written first so the reader knows which of the two layouts follows.
		    outPDA.writeBoolean(m_isActiveAnimal);
			if (m_isActiveAnimal) {
				outPDA.writeLong(m_uniqueId);
				outPDA.writeBoolean(m_markAnimal);
				outPDA.writeString(m_displayName);
				outPDA.writeString(m_brisketTag);
				outPDA.writeString(m_tattoo);
				outPDA.writeString(m_name);
				 outPDA.writeLong(m_breed);
				// The birth date writes itself inline, in the nested DatePDA format.
				m_birthDate.writeObjectPDA(outPDA);
				outPDA.writeString(m_birthWeight);
				outPDA.writeByte(m_gender);
				outPDA.writeString(m_birthEase);
				 outPDA.writeLong(m_ownerId);
				 outPDA.writeLong(m_damId);
				 outPDA.writeLong(m_sireId);
				outPDA.writeBoolean(m_pureBread);
				outPDA.writeBoolean(m_markForSale);
				outPDA.writeString(m_description);
				outPDA.writeBoolean(m_raised);
				 outPDA.writeLong(m_surrogateDamId);
				 outPDA.writeLong(m_breederId);
				outPDA.writeString(m_litterSize);
				outPDA.writeString(m_color);
				outPDA.writeString(m_currentLocation);
				// In the active layout the status sits after the location string, before the
				// counted arrays.
				outPDA.writeByte(m_recordStatus);
				// Each counted array is a length followed by that many nested records;
				// readObjectPDA sizes its arrays from these counts.
				outPDA.writeInt(m_notes.length);
				for (int idx = 0; idx < m_notes.length; idx++) {
					m_notes[idx].writeObjectPDA(outPDA);
				}
				outPDA.writeInt(m_animalIDRecordData.length);
				for (int idx = 0; idx < m_animalIDRecordData.length; idx++) {
					m_animalIDRecordData[idx].writeObjectPDA(outPDA);
				}
				outPDA.writeInt(m_animalEventData.length);
				for (int idx = 0; idx < m_animalEventData.length; idx++) {
					m_animalEventData[idx].writeObjectPDA(outPDA);
				}
				outPDA.writeString(m_registrationNumber);
				outPDA.writeString(m_preTitles);
				outPDA.writeString(m_postTitles);
				outPDA.writeString(m_tests);
				// Move records, then due-date windows, then AI windows: readObjectPDA reads them
				// back in this order.
				outPDA.writeInt(m_moveRecords.length);
				for (int idx = 0; idx < m_moveRecords.length; idx++) {
					m_moveRecords[idx].writeObjectPDA(outPDA);
				}
				outPDA.writeInt(m_dueDateRecords.length);
				for (int idx = 0; idx < m_dueDateRecords.length; idx++) {
					m_dueDateRecords[idx].writeObjectPDA(outPDA);
				}
				outPDA.writeInt(m_aiDateRecords.length);
				for (int idx = 0; idx < m_aiDateRecords.length; idx++) {
					m_aiDateRecords[idx].writeObjectPDA(outPDA);
				}
			} else {
				// The inactive layout writes the status before gender, then breed. This order
				// differs from the active layout and must match the read side exactly.
				outPDA.writeLong(m_uniqueId);
				outPDA.writeString(m_displayName);
				m_birthDate.writeObjectPDA(outPDA);
				outPDA.writeByte(m_recordStatus);
				outPDA.writeByte(m_gender);
				 outPDA.writeLong(m_breed);
			}
			// Written for both shapes as the last value of every record.
			outPDA.writeInt(m_recordPosition);

			return true;
		} catch (Throwable exc) {
			exc.printStackTrace();
			return false;
		}

	}

	/**
	 * Mirrors writeObjectPDA: reads the flag, then the fields of that shape in the same order,
	 * then the record position. Fields outside the chosen shape keep whatever values the object
	 * already had. On a freshly built object these are the field defaults. On any Throwable the
	 * stack trace is printed and false is returned, with the fields read so far already
	 * overwritten.
	 */
	@Override
	public boolean readObjectPDA(DataStream inPDA) {
		try {
			m_isActiveAnimal = inPDA.readBoolean();
			if (m_isActiveAnimal) {
				m_uniqueId = inPDA.readLong();
				m_markAnimal = inPDA.readBoolean();
				m_displayName = inPDA.readString();
				m_brisketTag = inPDA.readString();
				m_tattoo = inPDA.readString();
				m_name = inPDA.readString();
				m_breed =inPDA.readLong();
				// A fresh DatePDA is made before reading so that the birth date is never shared
				// with the one held before.
				m_birthDate = new DatePDA();
				m_birthDate.readObjectPDA(inPDA);
				m_birthWeight = inPDA.readString();
				m_gender = inPDA.readByte();
				m_birthEase = inPDA.readString();
				m_ownerId = inPDA.readLong();
				m_damId = inPDA.readLong();
				m_sireId = inPDA.readLong();
				m_pureBread = inPDA.readBoolean();
				m_markForSale = inPDA.readBoolean();
				m_description = inPDA.readString();
				m_raised = inPDA.readBoolean();
				m_surrogateDamId = inPDA.readLong();
				m_breederId = inPDA.readLong();
				m_litterSize = inPDA.readString();
				m_color = inPDA.readString();
				m_currentLocation = inPDA.readString();
				m_recordStatus = inPDA.readByte();
				// Each array is sized from the count in the stream. A negative count throws, which
				// the catch below turns into false.
				m_notes = new JournalEntryPDA[inPDA.readInt()];
				for (int idx = 0; idx < m_notes.length; idx++) {
					m_notes[idx] = new JournalEntryPDA();
					m_notes[idx].readObjectPDA(inPDA);
				}
				m_animalIDRecordData = new AnimalIDRecordPDA[inPDA.readInt()];

				for (int idx = 0; idx < m_animalIDRecordData.length; idx++) {
					m_animalIDRecordData[idx] = new AnimalIDRecordPDA();
					m_animalIDRecordData[idx].readObjectPDA(inPDA);
				}
				m_animalEventData = new AnimalEventPDA[inPDA.readInt()];
				for (int idx = 0; idx < m_animalEventData.length; idx++) {
					// Events are built by AnimalEventPDA.readStreamedEventData instead of a plain
					// constructor, because the stream holds one concrete event object per entry.
					m_animalEventData[idx] = AnimalEventPDA
							.readStreamedEventData(inPDA);
				}
				m_registrationNumber = inPDA.readString();
				m_preTitles = inPDA.readString();
				m_postTitles = inPDA.readString();
				m_tests = inPDA.readString();
				m_moveRecords = new MoveRecordPDA[inPDA.readInt()];
				for (int idx = 0; idx < m_moveRecords.length; idx++) {
					m_moveRecords[idx] = new MoveRecordPDA();
					m_moveRecords[idx].readObjectPDA(inPDA);
				}
				m_dueDateRecords = new DueDateRecordPDA[inPDA.readInt()];
				for (int idx = 0; idx < m_dueDateRecords.length; idx++) {
					m_dueDateRecords[idx] = new DueDateRecordPDA();
					m_dueDateRecords[idx].readObjectPDA(inPDA);
				}
				m_aiDateRecords = new DueDateRecordPDA[inPDA.readInt()];
				for (int idx = 0; idx < m_aiDateRecords.length; idx++) {
					m_aiDateRecords[idx] = new DueDateRecordPDA();
					m_aiDateRecords[idx].readObjectPDA(inPDA);
				}
			} else {
				// Same order as the inactive write branch: id, name, birth date, status, gender,
				// breed.
				m_uniqueId = inPDA.readLong();
				m_displayName = inPDA.readString();
				m_birthDate = new DatePDA();
				m_birthDate.readObjectPDA(inPDA);
				m_recordStatus = inPDA.readByte();
				m_gender = inPDA.readByte();
				m_breed = inPDA.readLong();

			}
			// Read last for both shapes, matching the final writeInt in writeObjectPDA.
			m_recordPosition = inPDA.readInt();
			return true;
		} catch (Throwable exc) {
			exc.printStackTrace();
			return false;
		}
	}

	/**
	 * Stays -1 on an object built with the default constructor until a read or conversion sets it.
	 */
	public long m_uniqueId = -1;
	public boolean m_markAnimal = false;
	public String m_displayName = "";
	public String m_brisketTag = "";	
	public String m_tattoo = "";
	public String m_name = "";
	/**
	 * Id fields default to -1 and keep it when not set, for example m_breederId when there is no
	 * breeder.
	 */
	public long m_breed = -1;
	/**
	 * Non-null by default, so writing or cloning an unconverted default object does not fail on
	 * the birth date.
	 */
	public DatePDA m_birthDate = new DatePDA();
	public String m_birthWeight = "";
	/**
	 * Array fields start as empty arrays, so their counted writes and clone loops simply produce
	 * zero elements.
	 */
	public JournalEntryPDA[] m_notes = new JournalEntryPDA[0];
	/**
	 * The due-date windows in the constructor are built only when this is 1.
	 */
	public byte m_gender = 1;
	public String m_birthEase = "";
	public long m_ownerId = -1;
	public long m_damId = -1;
	public long m_sireId = -1;
	public boolean m_pureBread = false;	
	public boolean m_markForSale = false;

	public String m_description = "";
	public boolean m_raised = true;
	/**
	 * Holds only the events that converted successfully.
	 */
	public AnimalEventPDA[] m_animalEventData = new AnimalEventPDA[0];
	public AnimalIDRecordPDA[] m_animalIDRecordData = new AnimalIDRecordPDA[0];
	public long m_surrogateDamId = -1;
	public long m_breederId = -1;
	public String m_litterSize = "";
	public String m_color = "";
	public String m_registrationNumber = "";
	public String m_preTitles = "";
	public String m_postTitles = "";
	public String m_tests = "";
	/**
	 * Has at most one entry after conversion: the current location, or none when there is no
	 * location.
	 */
	public MoveRecordPDA[] m_moveRecords = new MoveRecordPDA[0];
	/**
	 * Windows from sire exposures during residences, kept only while their end is today or later,
	 * or open-ended.
	 */
	public DueDateRecordPDA[] m_dueDateRecords = new DueDateRecordPDA[0];
	/**
	 * Windows from AI and embryo transplant events, kept only while their end date is today or
	 * later.
	 */
	public DueDateRecordPDA[] m_aiDateRecords = new DueDateRecordPDA[0];
	/**
	 * Defaults to true, so a default-constructed object uses the full active layout when written.
	 */
	public boolean m_isActiveAnimal = true;
	/**
	 * Either "area/fenced area", "N/A", or the string read from the stream.
	 */
	public String m_currentLocation = "";

	/**
	 * <code>m_recordStatus</code> is the sync status of this record.
	 */
	public byte m_recordStatus = 2;

	/**
	 * To increase performance when updating, if the record index is already
	 * known then the value is stored in this variable so a re-enumeration is
	 * not needed.
	 */
	public int m_recordPosition = -1;

	/**
	 * The Date/time when this entity was created.
	 */
	public long m_timeStamp = 0;
	
	 /**
	  * Not written to or read from the stream; only cloneEntity carries this flag over.
	  */
	 public boolean m_isDirty =true;
}
