/*
 * Runs a localized portal lottery page in which each page instance keeps the player's pick and
 * display texts in beans stored in the component context, and renders one of three _int JSPs
 * chosen by the JSPoutput code. Every user-facing text comes from the request's resource bundle,
 * including the MaxHits description, which is itself used as a bundle key. Initialization builds
 * the welcome prompt and marks the number unpicked with -1. Each later request re-reads the
 * request, context, profile, bundle and beans before an event handler updates the text bean and
 * the page code. Claimed numbers, the draw result and the play state come from a portal service
 * looked up by name and cast to IStore.
 */
import bean.LuckyNumbersBean;
import bean.StringBean;

import com.sapportals.htmlb.ListBox;
import com.sapportals.htmlb.event.Event;
import com.sapportals.htmlb.page.DynPage;
import com.sapportals.htmlb.page.PageException;
import com.sapportals.portal.htmlb.page.JSPDynPage;
import com.sapportals.portal.htmlb.page.PageProcessorComponent;
import com.sapportals.portal.prt.component.IPortalComponentContext;
import com.sapportals.portal.prt.component.IPortalComponentProfile;
import com.sapportals.portal.prt.component.IPortalComponentRequest;
import com.sapportals.portal.prt.runtime.PortalRuntime;

import java.util.Dictionary;
import java.util.ResourceBundle;

/**
 * Test_Portaloto portal component.
 */
public class PortalotoInternational extends PageProcessorComponent {
	/**
	 * Constructor
	 */
	public PortalotoInternational() {
	}

	/**
	 * getPage()
	 */
	public DynPage getPage() {
		// A new page object is built on each call, so per-user values that must persist are kept
		// in context beans rather than in these fields.
		return new PortalotoJspDynPage(this);
	}

	/**
	 * The JSP dynpage
	 */
	public static class PortalotoJspDynPage extends JSPDynPage {
		/**
		 * Kept as the lucky number until a pick is made; the handlers read any negative value as
		 * no pick.
		 */
		private int INIT_STATE;//No value to be used to start lottery
		private int maxindex; //max hits to store collection
		private int i1,i2;//digit number

		//Session state variables
		private boolean logged_in;//User logged on status
		/**
		 * Set by every handler to one of the three page codes below and turned into a JSP name in
		 * doProcessBeforeOutput.
		 */
		private int JSPoutput; //Reference to current output in JSP

		private static final int WELCOME_MESSAGE = 1; //JSP output page index
		private static final int OUTPUT_TEXT = 2; //JSP output page index
		private static final int OUTPUT_NUMBER_PICKED = 3; //JSP output page index

		//Request runtime data
		private LuckyNumbersBean bean;
		/**
		 * Holds the lucky number and the texts for output; it is re-fetched from the context on
		 * each request so every handler works on the stored instance.
		 */
		private StringBean beanst;

		private IPortalComponentRequest request;
		private IPortalComponentContext context;
		private IPortalComponentProfile profile;
		/**
		 * Refreshed in both doInitialization and doProcessAfterInput, so handlers always translate
		 * with the bundle of the request being processed.
		 */
		private ResourceBundle resource;
		
		/**
		 * Lookup name of the portal service behind canPlay, getResult, getWinner and getGames.
		 */
		private final String serviceName;//set in the constructor
		private final PortalotoInternational owner;

		public PortalotoJspDynPage(PortalotoInternational owner) {
			this.owner = owner;
			INIT_STATE = -1;//No value selected yet
			maxindex =100;
			serviceName="com.sap.pct.pdk.portalotoservice";
			setTitle("Portal Lottery");
		}

		/**
		 * Begin initialization of JSP page
		 */
		public void doInitialization() {
			request = (IPortalComponentRequest) getRequest();
			context = request.getComponentContext();
			// The MaxHits description read from the profile is then passed to getString as a key,
			// so the bundle needs an entry named by that description; ResourceBundle.getString
			// throws MissingResourceException for any absent key.
			profile = context.getProfile();

			//Get internationalization resource			
			resource = request.getResourceBundle();			
			
			//Init Lucky # bean
			ensureLuckyNumberBeanIsSetup();
			//Initialize JSP output string
			ensureTextBeanIsSetup();
			//Get description for max. Hits
			beanst.setName1(resource.getString(profile.getPropertyAttribute("MaxHits", "description"))+" "
						+profile.getPropertyAttribute("MaxHits","value") + " " +resource.getString("Pick_one"));
			// A non-null logon id counts as logged in; the two prompt rows are chosen by that flag
			// from the keys below.
			if (request.getUser().getLogonUid() != null) {
				logged_in=true;
				beanst.setcell_row(1, resource.getString("Pick_a_number"));
				beanst.setcell_row(2, resource.getString("Numbers_are_drawn"));
			}	else {
				logged_in=false;
				beanst.setcell_row(1, resource.getString("Please_log_in_first"));
				beanst.setcell_row(2, resource.getString("Click_PLAY"));
			}
			// Overwrites any number left in a reused context bean, so a newly initialized page
			// starts unpicked.
			beanst.setLuckyNumber(INIT_STATE);//Lucky number not yet defined
			JSPoutput=WELCOME_MESSAGE ;//Default
		}

		/**
		 * Field input processing has been done.
		 * Refresh the request data and beans, therefore.
		 */
		public void doProcessAfterInput() throws PageException {
			// Re-read on each later request because the event handler that runs next relies on
			// this request's objects and bundle.
			request = (IPortalComponentRequest) getRequest();
			context = request.getComponentContext();
			profile = context.getProfile();
			
			//Get internationalization resource
			resource = request.getResourceBundle();	
			
			//Init Output bean
			ensureTextBeanIsSetup();
			//Init Lucky # bean
			ensureLuckyNumberBeanIsSetup();
			//Set the logged_in flag
			if (request.getUser().getLogonUid() != null) {
				// Recomputed on every round trip so that the current logon state decides
				// onPlayClick.
				logged_in=true;
			}	else {
				logged_in=false;
			}
			//End "doProcessAfterInput"
		}

	/**
	 * Output through JSP's, depending on the JSP oputput var.
	 */
		public void doProcessBeforeOutput() throws PageException {
			// Only these three codes select a JSP; any other value keeps the previous JSP name.
			switch (JSPoutput) {
				case WELCOME_MESSAGE: {
					// JSP output welcome Message
					setJspName("welcomemessage_int.jsp");
					break;
				}
				case OUTPUT_TEXT: {
					// JSP output game text
					setJspName("outputtext_int.jsp");
					break;
				}
				case OUTPUT_NUMBER_PICKED:	{
					// JSP output number pair using picture numbers
					setJspName("outputnumberpicked_int.jsp");
					break;
				}
			}//end switch
		}//end pba
/******************************
 *
 * The application code starts here
 *
 */
		/**
		 * onSelect  for SelectOptions
		 */
		public void onSelect(Event event) throws PageException {
			ListBox lb = (ListBox) getComponentByName("LB_Pick");
			String[] selection = lb.getMultiSelection();
			// Turns the selected item key into the number: for "I42" the buffer is "I42 ", and
			// substring(1, length-1) strips the first character and the trailing space, leaving
			// "42". The label after the localized "Number_picked" text keeps the trailing space.
			StringBuffer sel = new  StringBuffer();
			for (int i=0;i<selection.length;i++) {
					sel.append(selection[i] + " ");
			}
			//Set the value
			beanst.setLuckyNumber(Integer.parseInt(sel.substring(1,sel.length()-1)));
			//Output in next output message
			beanst.setName1(resource.getString("Number_picked") + sel.substring(1,sel.length() ) );
			beanst.setcell_row(1, resource.getString("Press_the_PLAY_button"));
			beanst.setcell_row(2, " ");
			JSPoutput=WELCOME_MESSAGE ;
		}

		/**
		 * onPlayClick..Play button Hits
		 */
		public void onPlayClick(Event event) throws PageException {
			// Logged-in players with a pick get the two digit images; otherwise the localized
			// login prompt returns on the welcome page.
			if(logged_in)
			{//User has been logged on
				// A negative value is the -1 set at initialization, meaning nothing has been
				// picked yet.
				if (beanst.getLuckyNumber() < 0 ) {
					//User did not yet pick a number
					beanst.setName2(resource.getString("Pick_number_first"));
					JSPoutput=OUTPUT_TEXT ;
				} else {
					//Picture mode - Present number pair
					i1 = beanst.getLuckyNumber() / 10;
					// Tens and units digits for the image names. For example, 42 gives i1 = 4 and
					// i2 = 2, which become images/sphere4.gif and images/sphere2.gif. These file
					// paths are not localized.
					i2 = beanst.getLuckyNumber() - (i1 * 10);
					//Compose file names
					beanst.setName1("images/sphere"+Integer.toString(i1)+".gif");
					beanst.setName2("images/sphere"+Integer.toString(i2)+".gif");
					JSPoutput=OUTPUT_NUMBER_PICKED ;
				} //end if choose number then
			}// end if logged_in THEN
			else {
				//User has not yet been logged in
				beanst.setcell_row(1, resource.getString("Please_log_in_first"));
				beanst.setcell_row(2, resource.getString("Click_PLAY"));
				JSPoutput=WELCOME_MESSAGE ;
			}//end else #2
		}

		/**
		 * onOK01Click
		 */
		public void onOK01Click(Event event) throws PageException {
			// Without a pick, the localized MaxHits prompt is rebuilt exactly as at
			// initialization; with one, the picked number follows the "Number_picked" text.
			if (beanst.getLuckyNumber() <0 ) {
					beanst.setName1(resource.getString(profile.getPropertyAttribute("MaxHits","description"))+" "
					+profile.getPropertyAttribute("MaxHits","value")+" "
					+resource.getString("Pick_one"));

			} else {
				beanst.setName1(resource.getString("Number_picked") +beanst.getLuckyNumber());
			}
			JSPoutput=WELCOME_MESSAGE ;
		}

		/**
		 * onOKFinalClick
		 */
		public void onOKFinalClick(Event event) throws PageException {
			// Claims the pick in the shared games dictionary under the number's decimal string,
			// storing the player's logon id.
			String number = Integer.toString(beanst.getLuckyNumber());
			// The dictionary's lock is held across the lookup and the insert so that other code
			// locking it cannot claim the same number in between; the first claimant keeps it.
			synchronized (getGames(request)) {
				if (getGames(request).get(number) == null)
				{
					getGames(request).put(number,request.getUser().getLogonUid());
					// The "HTML.br" entry provides the separator between message parts, so the
					// line-break markup is also taken from the bundle.
					beanst.setName2(resource.getString("HTML.br")
					+resource.getString("Thank_you")
					+resource.getString("HTML.br")
					+resource.getString("Results_published")
					+resource.getString("HTML.br"));

				} else {
					// For an already claimed number the message shows the holder's logon id
					// between two "HTML.br" separators.
					beanst.setName2(resource.getString("HTML.br")
					+resource.getString("Number_selected")
					+resource.getString("HTML.br")
					+ getGames(request).get(number)
					+resource.getString("HTML.br"));
				}
			}
				JSPoutput=OUTPUT_TEXT ;
			}

		/**
		 * onCancel01Click
		 */
		public void onCancel01Click(Event event) throws PageException {
			// Leaves the pick in the bean unchanged and only shows the localized not-played text.
			beanst.setName2(resource.getString("Number_not_played"));
			JSPoutput=OUTPUT_TEXT ;
		}

		/**
		 * onResultClick is clicked
		 */
		public void onResultClick(Event event) throws PageException {
			// A null result means the service holds no draw; getResult is asked again to fill in
			// the text.
			if (getResult(request) == null)
			{
				beanst.setName2(resource.getString("Sorry_no_results"));
			} else {
				beanst.setName2(resource.getString("Result")+ getResult(request));
			}
			JSPoutput=OUTPUT_TEXT ;
		}

		/**
		 * Each helper resolves the service by serviceName on every call and casts it to IStore;
		 * the request argument is not read.
		 */
		public boolean canPlay (IPortalComponentRequest request)
		{
			IStore myService =
				(IStore) PortalRuntime.getRuntimeResources().getService(serviceName);
			return myService.canPlay();
		}

		public String getResult (IPortalComponentRequest request)
		{
			IStore myService =
				(IStore) PortalRuntime.getRuntimeResources().getService(serviceName);
			return myService.getResult();
		}

		public String getWinner (IPortalComponentRequest request)
		{
			IStore myService =
				(IStore) PortalRuntime.getRuntimeResources().getService(serviceName);
			return myService.getWinner();
		}

	 	public Dictionary getGames (IPortalComponentRequest request)
		{
			IStore myService =
				(IStore) PortalRuntime.getRuntimeResources().getService(serviceName);
			return myService.getGames();
		}
	 /**
		* try to find my data bean in the context
		*/
		private void ensureLuckyNumberBeanIsSetup() {
							 // Reuses the "LuckyNumbers" context bean or builds one with entries 0
							 // through MaxHits inclusive, e.g. MaxHits 99 gives I0 to I99; a
							 // non-numeric MaxHits makes parseInt throw. These item labels are not
							 // localized.
							 bean = null;
				Object o = context.getValue("LuckyNumbers");
				if (o instanceof LuckyNumbersBean) {
						bean = (LuckyNumbersBean) o;
				}
				if (bean == null) {
						bean = new LuckyNumbersBean();
						//Initialize the bean by adding the max # value that can be picked
						int maxHits=Integer.parseInt(profile.getPropertyAttribute("MaxHits","value"));
						for ( int i=0; i<= maxHits; i++) {
							bean.addItem("I"+i,"Lucky # :"+i);
						}
						context.putValue("LuckyNumbers", bean);
				}
		}
		/**
		* find the output-string bean in the context or prepare a new instance
		*/
		private void ensureTextBeanIsSetup() {
			// Looks up the "TextBean" entry and stores a new bean when it is missing or of another
			// type, so later requests share one instance.
			beanst = null;
			Object o = context.getValue("TextBean");
			if (o instanceof StringBean) {
					beanst = (StringBean) o;
			}
			if (beanst == null) {
					beanst = new StringBean();
					context.putValue("TextBean", beanst);
			}
		}
	}//end of PortalotoJspDynPage
}//end of PortalotoInternational Class
