/*
 * Groups a target animal with a date range and a growable list of sires; every field is public and
 * mutable.
 */
package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.Date;

import java.util.Vector;

public class SireExposureData
{
    public AnimalType  targetAnimal = null;
    public Date        startDate = new Date();
    public Date        endDate = new Date();
    public Vector      sires = new Vector(3, 2);
}
