package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.model.RanchManagerDataModel;

/** This class gathers performance information for the animal.
*/

public class AnimalPerformanceData
{

    /** The id of the sheep I am keeping track of.
    */
    public String animalID = "-1";

    /** I gather the gross sales price.
    */
    public double totalSales = 0;

    /** I gather gross expenses.
    */
    public double totalExpenses = 0;

    /** Count of sales.
    */
    public int totalSalesCount = 0;
    
    /** Sum of sales prices for the sales with weights.
    */
    public int totalSaleWeightSales = 0;

    /** Count of sales with weights.
    */
    public int totalSaleWeightCount = 0;

    /** The sum of the weights. (Used to calculate $ per pound.)
    */
    public int totalSaleWeight = 0;

    /** This is the number of unassisted births.
    */
    public int unassistedBirths = 0;

    /** This is the total number of offspring.
    */
    public int totalOffspring = 0;

    /** The count of the number of offspring in the herd.
    */
    public int offspringInHerd = 0;

    /** This is my constructor.
    */
    public AnimalPerformanceData()
    {
    }

    /** Gets the animal we are calculating for.
     */
    public SheepAnimal getAnimal()
    {
	return (SheepAnimal) RanchManagerDataModel.getInstance().
	    retrieveDataCategory( "SheepAnimalCategory").
		 loadEntity( animalID);
    }

    /** Return the total profit from this sheep. I calculate it as
	total sales - total expenses.
	@return long The total profit.
     */
    public long getTotalProfit()
    {
	// Rounds to the nearest whole unit. For example, 150.6 - 50.2 gives 100.
	return Math.round( totalSales - totalExpenses);
    }

    
    /** Return the total price per pound on sheep that have been sold.
	@return long The price per pound.
    */
    public long getAveragePricePerPound()
    {
	long calculation = 0;
	// This guard checks the weighted-sale count, but the divisor is the weight sum. A total weight
	// of 0 with a count above 0 yields an infinite double, which Math.round clamps to
	// Long.MAX_VALUE.
	if (totalSaleWeightCount != 0)
	    calculation = Math.round( (double) totalSaleWeightSales /
		(double) totalSaleWeight * 100d);
	return calculation;
    }

    /** Calculates the average price for a sale.
	@return long The average price for a sale.
     */
    public long getAverageSalePrice()
    {
	long calculation = 0;
	if (totalSalesCount != 0)
	    calculation = Math.round( totalSales) / (long) totalSalesCount;
	return calculation;
    }

    /** Calculates the average weight at sale.
	@return long The average sale weight.
     */
    public long getAverageSaleWeight()
    {
	long calculation = 0;
	if (totalSaleWeightCount != 0)
	    calculation = totalSaleWeight / totalSaleWeightCount;
	return calculation;
    }

    /** Calculates the percent unassisted.
	@return long the % unassisted.
    */
    public long getPercentUnassisted()
    {
	long calculation = 0;
	if (totalOffspring != 0)
	    calculation = Math.round( ((double) unassistedBirths / 
			 (double) totalOffspring) * 100);
	return calculation;
    }

    /** Return the number of offspring in the herd.
	@return long the number of offspring in the herd.
    */
    public long getOffsrpingInHerd()
    {
	return offspringInHerd;
    }

    /** Return the total number of offspring.
	@return long the number of offspring.
    */
    public long getTotalOffspring()
    {
	return totalOffspring;
    }
}
