/*
 * Holds what a view reads through getters: two names, two cell-row texts and the picked number,
 * with the cell rows addressed from 1.
 */
package bean;

/**
 * The texts that the views show, and the lucky number picked
 */
public class StringBean
{
	private String name1;
	private String name2;
	private String[] cell_rows = new String[2];
	private int luckyNumber;

	public String getName1()
	{ return name1; }

	public void setName1(String name1)
	{ this.name1 = name1; }

	public String getName2()
	{ return name2; }

	public void setName2(String name2)
	{ this.name2 = name2; }

	/** Text of row 1 or 2 */
	public String getcell_row(int row)
	{ return cell_rows[row - 1]; }

	/**
	 * Row 1 or 2 maps to index 0 or 1; any other row throws ArrayIndexOutOfBoundsException.
	 */
	public void setcell_row(int row, String text)
	{ cell_rows[row - 1] = text; }

	public int getLuckyNumber()
	{ return luckyNumber; }

	public void setLuckyNumber(int luckyNumber)
	{ this.luckyNumber = luckyNumber; }
}
