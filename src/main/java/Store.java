/*
 * Holds the lottery's shared state, namely the dictionary from claimed numbers to logon ids, the
 * drawn result and the winner. A daemon thread draws a number once during the 18:00 hour and
 * clears the result and winner at minute 19 of any other hour. init starts that thread, and
 * getResult starts one if none has started. Result, winner and the drawn flag are changed under
 * the object's lock, while the games dictionary is handed out for callers to lock themselves.
 */
import com.sapportals.portal.prt.service.IServiceConfiguration;
import com.sapportals.portal.prt.service.IServiceContext;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Service implements user store
 * @see IStore
 */
public class Store implements IStore, Runnable
{
	/**
	 * Allows only one draw per 18:00 hour; the draw clears it and the minute-19 reset sets it
	 * again.
	 */
	private boolean ok = true;
	private boolean started = false;
	private boolean mm_drawn = false;
	private volatile boolean destroyed = false;
	public static final String KEY = "com.sap.portal.pdk.documentation.tutorialportalotoService";
	private static final SecureRandom RANDOM = new SecureRandom();
	public Dictionary mm_games;
	public String mm_result;
	public String mm_winner;

  /**
   * Background loop that draws the lucky number and resets the draw state.
   */
	public void run()
	{
		/**
		 * until the service is destroyed
		 * Check the current time every few seconds
		 */
		while (!destroyed)
		{
			try
			{
				started = true;
				// Checks the clock about every six seconds; once destroy sets the flag, the loop
				// ends after at most one more pass.
				Thread.sleep( 6000 );
			}
			catch( Exception ex ) {}
			/**
			 * get current time
			 */
			Calendar myCalendar = Calendar.getInstance();
			/**
			 * Here we compare the hour if it is 18:00 equals 6:00 PM
			 */
			if((myCalendar.get(Calendar.HOUR_OF_DAY) == 18)&&(ok==true))
			 	getLuckyNumber();
			/**
			 * if the minute is equals to 19, past the hour of the draw, make ok = true
			 */
				 if(((myCalendar.get(Calendar.MINUTE)) == 19)&&(myCalendar.get(Calendar.HOUR_OF_DAY) != 18))
				 	synchronized (this)
				 	{
				 		// For example, the draw at 18:00 clears ok, and at 19:19 this reset
				 		// re-arms it for the next evening and makes getResult return null again.
				 		ok=true;
						mm_winner=null;
						mm_result=null;
				 		mm_drawn = false;
				 	}
		} // while endless loop
	}//run

  /**
	 * gets the result of the lucky number and sets the winner obsiouslt
	 */
	  private synchronized void getLuckyNumber()
	  {
	  	/**
	  	 * Math.round is used here you can change it if you want
	  	 */
	  	double d = RANDOM.nextDouble();
	  	d*=100;
	  	// nextDouble lies in [0,1), so d lies in [0,100) and rounding gives 0 to 100; for example,
	  	// 0.426 becomes 42.6 and then 43.
	  	int result = Math.round((float)d);
	    setResult(String.valueOf(result));
	    ok=false;
	    /**
	    * Here we set the winner and if he got the lucky number
	    * it will be served from the hashtable
	    */
	    mm_winner = (String)getGames().get(mm_result);
		mm_drawn = true;

	} //getLuckyNumber

  public void configure(IServiceConfiguration config)
  {
  }

  public void init(IServiceContext context)
  {
  	/**
  	 * run the thread
  	 */
  	Thread t = new Thread(this);
		t.setDaemon(true);
		started = true;
		t.start();
  	mm_drawn = false;
	/**
	 * Make a new hashtable to set the value
	 */
	  if (mm_games == null) {
		mm_games = new Hashtable();
	  }
  }

  public void afterInit()
  {
  }

  public void destroy()
  {
	  destroyed = true;
	  System.out.print("never pass here");
  }

  public void release()
  {
	  System.out.print("never pass here");
  }

	public IServiceContext getContext()
	{
		return null;
	}

	public String getKey()
	{
		return KEY;
	}

  public Dictionary getGames()
  {
	/**
	 * Make a new dictionary
	 */
    if (mm_games==null)
    	mm_games = new Hashtable();
    return mm_games;
  }

  public synchronized String getResult()
  {
    // Starts the draw thread lazily when no thread has been started yet.
    if(!started)
    {
    	Thread t = new Thread(this);
		t.setDaemon(true);
		started = true;
		t.start();
    }
    return mm_result;
  }

  public synchronized void setResult(String result)
  {
    mm_result = result;
    mm_winner = (String)mm_games.get(mm_result);

  }

  public synchronized boolean canPlay()
  {
    return (!mm_drawn);
  }

  public synchronized String getWinner()
  {

    return mm_winner;
  }
}//store
