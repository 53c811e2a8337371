package com.jaltatia.si.aiw.infrastructure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;

public class WorkFlow {

	public static final String PAGE_FLOW_FILE = "data/pageflow";
	public static final String PROC = "Progress";
	public static final String ERR = "Error";
	public static final String CIRCULAR = "Circular";
	public static final String LIST = "List";
	public static final String NO_BACK = "NB";
	public static final String PRIMARY = "primary";
	public static final String HELP = "help";

	public static final String CHOICE = "choice";
	public static final String CONTINUE = "continue";
	public static final String BACK = "back";
	public static final String FWD = "fwd";

	private static String START_PAGE = "login.Overview";

	private boolean valid;
	private boolean firstTime = true;
	/**
	 * Both tables are static and shared by every WorkFlow. A second constructor call adds to the
	 * same table, and setStartPage changes the start page for all instances.
	 */
	private static Hashtable pageList = new Hashtable();
	private static Stack pageStack = new Stack();
	/**
	 *
	 * WorkFlow class is the one that decides on which page to render next. It
	 * basically creates a lookup table of the pages and the appropriate next
	 * page based on current page and user chosen option
	 *
	 * @throws IOException
	 *             if the page flow file cannot be read
	 *
	 */

	public WorkFlow(String path) throws IOException {
		createLookupTable(path);
	}

	public void setStartPage(String page) {
		START_PAGE = page;
	}

	/**
	 * path is prepended as given, so it must end with a separator, for example "conf/" +
	 * "data/pageflow".
	 */
	private void createLookupTable(String path) throws IOException {

		Properties oProperties = new Properties();
		String infile = (path + PAGE_FLOW_FILE);
		String s = "";

		String currPage = null;
		String choice = null;
		String nextPage = null;

		StringTokenizer st;

		try (BufferedReader fin = new BufferedReader(new FileReader(infile))) {

			while ((s = fin.readLine()) != null)
      {
        // lines starting with "#" are comments
        if (s.startsWith("#"))
        {
          continue;
        }
        // A line "a:0:b" is stored as "a_0" -> "b". A blank line gives no tokens and is skipped. A
        // line with six tokens gives two entries.
        st = new StringTokenizer(s, ":"); // each entry is currPage:choice:nextPage
        while (st.hasMoreTokens()) {
          currPage = st.nextToken().trim();
          // Fewer than three tokens makes nextToken throw, which becomes the IOException below.
          choice = st.nextToken().trim();
          nextPage = st.nextToken().trim();
          pageList.put((currPage + "_" + choice), nextPage);
        }
      }
    }
    catch (Exception e) {

      String msg = "Failed to read <" + infile + ">. Cannot continue";
      throw new IOException(msg);
    }

  } // End of createLookupTable()

  /**
   *
   * @param currentPage
   *            Current Page of the workflow the user is on
   * @param pageType
   *            If "primary", navigation is used to determine next page.
   *            Otherwise, choice selects the next page.
   * @param navigation
   *            continue, back or forward
   * @param choice
   *            Choice used to look up the next page
   * @return the next page to render
   * @throws InvalidPageException
   *
   */

  public String getNewPage(String currentPage, String pageType,
      String navigation, String choice) throws InvalidPageException {

    String newPage = null;

    try {
      // A null pageType or navigation throws here and reaches the caller as an
      // InvalidPageException.
      if (pageType.equals(PRIMARY)) {
        if (navigation.equalsIgnoreCase(BACK)) {
          newPage = getPreviousPage(currentPage);
        } else if (navigation.equalsIgnoreCase(FWD)) {
          // Forward navigation does not change the page stack. Continue and choice navigation do.
          newPage = getNextPage(currentPage, choice, false);
        } else {
          // continue: use the default choice "0"
          newPage = getNextPage(currentPage, "0", true);
        }
      } else {
        if (choice == null) {
          throw new InvalidPageException("Not nav or choice provided");
        }
        newPage = getNextPage(currentPage, choice, true);
      }
      return newPage;
    } catch (Exception e) {

      throw new InvalidPageException(e.getMessage());
    }
  } // End of getNew Page

  private String getNextPage(String currentPage, String choice,
  		boolean updateStack) throws InvalidPageException {
  	String nextPage = null;
  	String page = currentPage;

  	// For example, "login.Overview" with choice "0" looks up "login.Overview_0".
  	page = page + "_" + choice;

  	try {
  		nextPage = (String) pageList.get(page);
  	} catch (Exception e) {
  		String msg = "Next page does not exist. Looked up page is <" + page
  		+ ">";
  		throw new InvalidPageException(msg);
  	}
  	if (nextPage == null || nextPage.trim().equals("")) {
  		String msg = "Next page does not exist for this current page <" + page
  		+ ">";
  		throw new InvalidPageException(msg);
  	}

  	// update stack for the generic workflow pages
  	if( updateStack )
  	{
		// if the nextPage is a list (ListName) then drop circular pages from the page stack
		// and remove ListName if it is on top
		if(nextPage.endsWith(LIST))
		{
			boolean removeDone = false;
			// For example, with the stack [A, XList, YCircular, ZCircular] and nextPage XList,
			// this pops Z, then Y, then XList, leaving [A].
			while(!removeDone && !pageStack.empty())
			{
				String top = (String)pageStack.peek();
				if(top.endsWith(CIRCULAR))
				{
					// keep popping circular pages
					pageStack.pop();
				}
				else
				{
					removeDone = true;

					// leaving a List, top of the pageStack is the ListName
					if (top.equals(nextPage))
					{
						pageStack.pop();
					}
				}
			}
		}

		// an error right after the start page's progress page: keep the start page on the stack
		if( currentPage.endsWith(START_PAGE+PROC) && nextPage.endsWith(ERR) && !pageStack.empty() )
		{
			pageStack.push(START_PAGE);
		}
		// get rid of Login in pgstk after a successful login
		if( currentPage.endsWith("login.LoginProgress") && !nextPage.equals("login.ChangePwd") && !nextPage.endsWith(ERR) && !pageStack.empty() )
		{
			if( pageStack.peek().equals("login.Login") )
				pageStack.pop();
		}
		// get rid of ChangePwd and Login in pgstk
		if( currentPage.endsWith("login.ChangePwdProgress") && !nextPage.endsWith(ERR) && !pageStack.empty() )
		{
			if( pageStack.peek().equals("login.ChangePwd") )
				pageStack.pop();
			if( !pageStack.empty() && pageStack.peek().equals("login.Login") )
				pageStack.pop();
		}
		// progress, error and no-back pages are never pushed, the start page only onto an empty stack
		if( !currentPage.endsWith(PROC) && !currentPage.endsWith(ERR) && !currentPage.endsWith(NO_BACK) &&
				( !currentPage.endsWith(START_PAGE) || pageStack.empty() ) &&
				!currentPage.endsWith("login.Resume") )
		{
			boolean push = true;
			String top = null;
			if(!pageStack.empty()){
				top = (String)pageStack.peek(); //can't push duplicate pages in the stack
				if(top.equals(currentPage)){
					push = false;
				}

			}
			if(push){
				pageStack.push(currentPage);
			}
		}
  	}
  	return nextPage;

  } // End of getNextPage()

  /**
   * Every pop after the first can find an empty stack. The resulting EmptyStackException reaches
   * callers as an InvalidPageException from getNewPage.
   */
  private String getPreviousPage(String currentPage) throws InvalidPageException {
  	String previousPage = null;
  	if (!pageStack.empty()) {
  		previousPage = (String) pageStack.pop();
  		// skip the current page if it is on top of the stack
  		if (previousPage.equals(currentPage))
  			previousPage = (String) pageStack.pop();
  		// special case for the trunk list error page
  		if(currentPage.equals("trunks.ListError")){
  			previousPage = (String)pageStack.pop();
  		}
  		// Login and ChangePwd are skipped when going back, unless the current page is their own
  		// error page.
  		if( !currentPage.endsWith("login.LoginError") && !currentPage.equals("login.ChangePwd") &&
  				previousPage.equals("login.Login") )
  			previousPage = (String)pageStack.pop();
  		if( !currentPage.endsWith("login.ChangePwdError") && previousPage.equals("login.ChangePwd") )
  		{
  			previousPage = (String)pageStack.pop();
  		}
  	} else {
  		String msg = "Cannot go back. Previous page does not exist ";
  		throw new InvalidPageException(msg);
  	}
  	return previousPage;
  } // end of getPreviousPage()

  /**
   * Returns the shared live stack, not a copy.
   */
  public Stack getPageStack() {
    return pageStack;
  }

  public void setPageStack(Stack stk) {
	pageStack.removeAllElements();
    // Later changes to stk do not affect the page stack.
    pageStack = (Stack) stk.clone();
  }

  public void resetPageStack() {
    pageStack.removeAllElements();
    // After a reset, back navigation can only return to the start page.
    pageStack.push(START_PAGE);
  }

  public void popStack() {
    // Throws EmptyStackException when the stack is empty. peekStack returns null in that case
    // instead.
    pageStack.pop();
  }

  public String peekStack() {
  	if (!pageStack.empty()) {
  		return (String)pageStack.peek();
  	}
  	return null;
  }
} // End of class
