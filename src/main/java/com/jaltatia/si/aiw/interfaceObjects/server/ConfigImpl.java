/*
 * Collects the server's current network settings from system text files and command output, and
 * writes them into one properties queue file per topic under /var/tmp/aiw. It then merges those
 * files over a defaults file picked by platform and hands the result to an external configuration
 * step. init must run before commit: each init* step writes one conf_queue_* file, and commit
 * reads the same files back and fails if any is missing, so the platform prefix checks in both
 * methods must stay in step. commit writes the merged conf_queue and a shell script conf_exec,
 * runs a helper class through sudo with a menu choice argument, and relays its stdout to the
 * progress display. copySrvConfig is a separate path that writes its own conf_queue and runs
 * another configuration CGI.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/*
	The interface to External program configSrv/w_config*

	Note: tightly couple with external programs
*/

public class ConfigImpl extends InterfaceBase
	implements	ConfigInterface,
				ServerConstants
{
//-------------------------------------------------------------------
// Constants
//-------------------------------------------------------------------

//
// SRV_CF_* are the line prefixes / markers of the entries in servers.conf
//
private final static String SRV_CF_CNA="cna";
private final static String SRV_CF_LAPTOP="laptop";
private final static String SRV_CF_DUP="dup";
private final static String SRV_CF_CNB="cnb";
private final static String SRV_CF_PE="pe";
private final static String SRV_CF_LAN="server";
private final static String SRV_CF_ACT="active";
private final static String SRV_CF_ETHSWT="enet";
private final static String SRV_CF_UPS="ups";

/**
 * Line prefix in ecs.conf whose second whitespace-separated token gives the DHCP setting read by
 * initDNS.
 */
private static final String ECS_CF_DHCP="DHCP";

//-------------------------------------------------------------------
/**
init configuration data by screen scraping from various text files

@param platform String
*/
//-------------------------------------------------------------------
	public void init( String platform )
		throws ServerException
	{
		// Every step below writes its own queue file, so any failure here leaves a partial set of
		// queue files behind. It surfaces as the same ServerException code whichever step failed.
		try
		{
			// The first whole-word check is startsWith on the platform text. Any platform
			// beginning with "S8300" skips the ethernet switch file, and commit skips reading it
			// under the same condition.
			initServerIdentity( platform );
			if (platform.startsWith( "S8300" ) == false)
				initEthSwt();

			initUPS( platform );
			initDNS( platform );
			initNTP();
			initINADS();

			// The routes file is written only for "S8700" platforms, matching the same condition
			// in commit that reads it back.
			if (platform.startsWith( "S8700" ) == true)
				initRoutes();
		} catch (Exception e)
        {
        	getLogger().error( this, e );
        	throw new ServerException( 22011 );
        }
	}

//-------------------------------------------------------------------
/**
save the collected configuration data into the queue file and
call external command

@param progressBase ProgressBase

@param platform String
*/
//-------------------------------------------------------------------
	public void commit( ProgressBase progressBase, String platform )
		throws ServerException
	{
		// Captured inside the first try, because the merged properties are local to it, and used
		// after the script is written to pick the helper's menu choice.
		boolean lsp = false;
		try
		{
			// Fallback defaults file for any platform not matched below, which includes "S8300"
			// platforms.
			String defFile = "/etc/opt/ecs/resdefcc.conf";
			if (platform.startsWith( "S8400" ) == true) {
				defFile = "/etc/opt/ecs/resdefs84.conf";
			}
			if (platform.startsWith( "S8500" ) == true) {
				defFile = "/etc/opt/ecs/resdefs85.conf";
			} else if (platform.equals( "S8700 Series IP Connect" ) == true) {		// S8700 IPC
				defFile = "/etc/opt/ecs/resdefsg.conf";
			} else if (platform.equals( "S8700 Series Multi Connect" ) == true		// S8700 MC
			|| 		   platform.equals( "S8700 Series ESS" ) == true) {	// S8700 ESS
				defFile = "/etc/opt/ecs/resdef.conf";
			}

			// Loading the defaults first lets every queue file overlaid later replace a default
			// with the value read from the running system.
			FileInputStream in = new FileInputStream( defFile );
			Properties defaultPrp = new Properties();
			defaultPrp.load( in );
			in.close();

			// Name server and modem keys are dropped from the defaults so that only the entries
			// found by initDNS and initINADS survive. For example, a default dnssrv2 cannot linger
			// when resolv.conf lists only two servers.
			ServerUtil.removeStartsWith( "dnssrv", defaultPrp );
			ServerUtil.removeStartsWith( "modem", defaultPrp );

			if (platform.startsWith( "S8300" ) == false) {
				String prefix = "del_eth#_";
				// lastIndexOf("#") is 7, so substring(0, 6) yields "del_et". Every default key
				// starting with that text is removed before the identity file, which may hold
				// del_eth<n>_vlan entries, is overlaid.
				prefix = prefix.substring( 0, prefix.lastIndexOf( "#" ) -1 );
				ServerUtil.removeStartsWith( prefix, defaultPrp );

				if (platform.startsWith( "S8700" ) == true) {
					ServerUtil.removeStartsWith( "me", defaultPrp );
					ServerUtil.removeStartsWith( "user_serv_type", defaultPrp );
					// S8700 defaults lose their "me" and user_serv_type keys and get an empty
					// server_type. Other non-S8300 platforms instead get their rsa_* keys reset.
					defaultPrp.setProperty( "server_type", "" );
				} else {
					defaultPrp.setProperty( "rsa_ip", "IGNORE" );
					defaultPrp.setProperty( "rsa_gateway", "" );
					defaultPrp.setProperty( "rsa_mask", "" );
				}
			}

			// Order matters here: each overwrite replaces keys already present, so on a duplicate
			// key the file read later wins. Each file must exist, or FileInputStream throws and
			// commit fails with code 22011.
			overwrite( defaultPrp, "/var/tmp/aiw/conf_queue_server_identity" );
			if (platform.startsWith( "S8300" ) == false)
				overwrite( defaultPrp, "/var/tmp/aiw/conf_queue_eth_switch" );
			overwrite( defaultPrp, "/var/tmp/aiw/conf_queue_ups" );
			overwrite( defaultPrp, "/var/tmp/aiw/conf_queue_dns" );
			overwrite( defaultPrp, "/var/tmp/aiw/conf_queue_ntp" );
			overwrite( defaultPrp, "/var/tmp/aiw/conf_queue_inads" );
			if (platform.startsWith( "S8700" ) == true)
				overwrite( defaultPrp, "/var/tmp/aiw/conf_queue_ipRoutes" );

			// Removed after the overlays so that the dhcp_serv default is also gone on "S8300",
			// where initDNS never writes that key.
			if (platform.startsWith( "S8300" ) == true)
				ServerUtil.removeStartsWith( "dhcp_serv", defaultPrp );

			// if there is no main external server, we don't need the keys
			if (defaultPrp.getProperty( "ntp" ).equalsIgnoreCase( "EXT_SRVR" ) == false) {
				ServerUtil.removeStartsWith( "mcsup", defaultPrp );
				ServerUtil.removeStartsWith( "tsrv", defaultPrp );
				ServerUtil.removeStartsWith( "trustkey", defaultPrp );
				ServerUtil.removeStartsWith( "tkey_addl", defaultPrp );
				ServerUtil.removeStartsWith( "requestkey", defaultPrp );
				ServerUtil.removeStartsWith( "controlkey", defaultPrp );
			}

			// Fixed owner and previous page markers that the external configuration step reads
			// from the queue. They must match the session cookie exported in conf_exec below.
			defaultPrp.setProperty( "owner", "11111111" );
			defaultPrp.setProperty( "prevpage", "999" );

			// Removed so the merged queue never carries this key from the defaults file.
			defaultPrp.remove( "reset2defaults" );

			// Read before saving; a missing srp key yields "unset", which counts as not lsp.
			lsp = defaultPrp.getProperty( "srp", "unset" ).equals( "lsp" );
			// save to conf_queue
			ServerUtil.savePrp( defaultPrp, "Queue data for server configuration", "/var/tmp/aiw/conf_queue" );

			// save to conf_exec
			PrintWriter out = new PrintWriter( new FileOutputStream( "/var/tmp/aiw/conf_exec" ) );

			// The exported variables set up a web request environment for the configuration
			// program run at the end of the script. The sessionId value matches the owner key set
			// above.
			out.println( "export WEB_CONF=\"/etc/opt/ecs/web.conf\"" );
			out.println( "export WEB_LANG=\"en\"" );
			out.println( "export WEB_PAGE_HELP=\"/webhelp/en\"" );
			out.println( "export USER_VALIDATED=\"yes\"" );
			out.println( "export HTTP_COOKIE=\"sessionId=11111111\"" );

			// The queue is copied to /var/tmp with group read/write access for susers before the
			// configuration program runs from its own directory. Its stderr is appended to the aiw
			// log.
			out.println( "cp -f /var/tmp/aiw/conf_queue /var/tmp/conf_queue" );
			out.println( "chmod 660 /var/tmp/conf_queue" );
			out.println( "chgrp susers /var/tmp/conf_queue" );

			out.println( "cd /opt/ecs/web/cm" );
			out.println( "./configSrv/w_config13e 2>>/var/tmp/aiw/aiw.log" );

			// The script must be fully written and closed before the chmod and the helper run
			// below.
			out.close();
		} catch (Exception e)
        {
			getLogger().error( this, e.toString() );
			throw new ServerException( 22011 );
        }

		// The script is made executable only after the try block, so a write failure above has
		// already thrown and no stale script is made executable here.
		if (ServerUtil.runCmd( "chmod 755 /var/tmp/aiw/conf_exec" ) != 0) {
			getLogger().error( "ConfCommitter", "chmod 755 CONF_SCRIPT returns nonzero" );
			throw new ServerException( 22011 );
		}

		// map platform string argument to configSrv/w_config13e argument
		String choiceAfterRedirect;
		// Only an "S8300" platform whose merged srp is "lsp" passes "6"; every other case passes
		// "0". For example, "S8300 Main" with srp=ess gives "0".
		if (platform.startsWith( "S8300" ) == true && lsp == true)
			choiceAfterRedirect = "6";
		else
			choiceAfterRedirect = "0";

		// run process to queue server config data to process
		String command = "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes com.jaltatia.si.aiw.interfaceObjects.server.CmdConfig "
				+ choiceAfterRedirect;
		// Any failure to start, read or finish the helper is logged and reported as
		// ServerException 22011, the same code as the earlier steps.
		try {

			// The helper is started through sudo with the menu choice as its last argument. Its
			// output streams are read below, before waiting for the exit code.
			Process p = Runtime.getRuntime().exec( command );

			//-------------------------------------------------------------
			// We will get stderr and stdout of the process
			//
			// configSrv/w_config13e prints well formated message to stdout
			// Below code read stdout and relay message to progress bar

			// read stdout
			String line = null;
			// Each stdout line is passed to the progress display as it arrives, so the user sees
			// the configuration messages live. This loop ends only when the helper closes stdout.
			BufferedReader in = new BufferedReader( new InputStreamReader( p.getInputStream() ) );

			while ((line = in.readLine()) != null)
				progressBase.output( line );

			in.close();

			// read stderr
			BufferedReader err = new BufferedReader( new InputStreamReader( p.getErrorStream() ) );
			// Stderr is read only after stdout ends and is collected whole. It is logged at debug
			// level, and only when it has non-blank content.
			StringBuffer sb = new StringBuffer();

			while ((line = err.readLine()) != null)
				sb.append( line + "\n" );
			err.close();

			if (sb.toString().trim().length() != 0)
				getLogger().debug( this, "Standard err:" + "\n\n" + sb.toString() );

			//-------------------------------------------------------------
			// After the process return, we can check the exit status
			// using method below

			if (p.waitFor() != 0)
			{
				// A nonzero exit code turns into an exception, so the catch below logs its message
				// and throws the common ServerException.
				getLogger().error( this,
						"com.jaltatia.si.aiw.interfaceObjects.server.CmdConfig return non 0" );

				throw new Exception( "Media Server Configuration failed!" );
			}
		} catch (Exception e)
		{
			getLogger().error( this, e.getMessage() );
			throw new ServerException( 22011 );
		}

		// The pause happens only after the helper has exited with 0.
		progressBase.sleep( 30 );
	}	// commit(

//-------------------------------------------------------------------
/**
read flname and add to properties

@param defaultPrp Properties

@param flname String
*/
//-------------------------------------------------------------------
	private void overwrite( Properties defaultPrp, String flname ) throws Exception
	{
		// Loads one queue file and copies every key into the target, replacing any existing value.
		// An empty file changes nothing. A missing file throws FileNotFoundException to the
		// caller.
		FileInputStream in = new FileInputStream( flname );
		Properties prp = new Properties();
		prp.load( in );
		in.close();

		//
		// hashtable / Properties iterator
		//
		for( Enumeration e = prp.keys(); e.hasMoreElements(); )
		{
			String key = (String) e.nextElement();
			String value = prp.getProperty( key );
			defaultPrp.setProperty( key , value );
		}
	}	// overwrite(


//-------------------------------------------------------------------
/**
see code

@throws Exception
*/
//-------------------------------------------------------------------
	private void initNTP() throws Exception
	{
		// Builds the NTP queue entries from /etc/ntp.conf. The finally block below writes
		// conf_queue_ntp in every outcome, including a missing ntp.conf, where only ntp=NO is
		// stored.
		Properties prp = new Properties();
		// ntpServers and ntpServerTrustedKeys are parallel lists. parseServer adds to both or to
		// neither, so index i in one matches index i in the other.
		Vector ntpServers = new Vector();
		Vector ntpServerTrustedKeys = new Vector();
		Vector trustedKeys = new Vector();
		String  requestKey = "";
		String  controlKey = "";
		boolean multicast = false;

		try
		{
			// load from /etc/ntp.conf
	    	String line;

	    	BufferedReader in = new BufferedReader( new InputStreamReader (
			    new FileInputStream( "/etc/ntp.conf" ) ) );

			while ((line = in.readLine()) != null )
			{
				// Checks use startsWith on the raw line, so indented or commented lines are
				// ignored. A later requestkey or controlkey line replaces an earlier one.
				if (line.startsWith( "server" ) == true) {
					parseServer( line, ntpServers, ntpServerTrustedKeys );
				} else if (line.startsWith( "multicastclient" ) == true) {
					multicast = true;
				} else if (line.startsWith( "trustedkey" ) == true) {
					parseTrustedKey( line, trustedKeys );
				} else if (line.startsWith( "requestkey" ) == true) {
					requestKey = parseRequestKey( line );
				} else if (line.startsWith( "controlkey" ) == true) {
					controlKey = parseControlKey( line );
				}
			}
			in.close();

			if (ntpServers.size() != 0) {
				boolean self = false;

				for (int i=0; i<ntpServers.size(); ++i) {
					String ntpServer = (String) ntpServers.get( i );

					if (ntpServer.equals( "127.127.1.0" ) == true) {
						prp.setProperty( "ntp", "SELF" );
						self = true;
						break;
					}
				}

				if (self == false)
					prp.setProperty( "ntp", "EXT_SRVR" );
			} else {
				prp.setProperty( "ntp", "NO" );
			}

			// A multicastclient line forces EXT_SRVR even if the mode was SELF or NO above, so
			// commit keeps the multicast and key entries.
			if (multicast == true) {
				prp.setProperty( "mcsup", "YES" );
				prp.setProperty( "ntp", "EXT_SRVR" );
			} else
				prp.setProperty( "mcsup", "NO" );

			// Servers are numbered from 0 in file order as tsrv0, tsrv1 and so on. A trustkey<i>
			// entry is written only when that server line carried a key.
			for (int i=0; i<ntpServers.size(); ++i) {
				String server = (String) ntpServers.get( i );

				prp.setProperty( "tsrv" + i, server );

				String key = (String) ntpServerTrustedKeys.get( i );

				if (key.equals( "" ) == false)
				    prp.setProperty( "trustkey" + i, key );
			}

			// tkey_addl lists, space-separated, the trusted keys not already tied to a server, the
			// request key or the control key. For example, trustedkey 1 2 3 with server ... key 1
			// and requestkey 2 gives "3".
			String finalTrustedKeys = "";
			for (int i=0; i<trustedKeys.size(); ++i) {
				String key = (String) trustedKeys.get( i );

				boolean keyFound = false;
				for (int j=0; j<ntpServerTrustedKeys.size(); ++j) {
					if (key.equals(
						(String) ntpServerTrustedKeys.get( j ) )
						== true)
					{
						keyFound = true;
						break;
					}
				}

				if (key.equals( requestKey ) == true)
					keyFound = true;

				if (key.equals( controlKey ) == true)
					keyFound = true;

				if (keyFound == false) {
					if (finalTrustedKeys.length() > 0)
						finalTrustedKeys += " ";

					finalTrustedKeys += key;
				}
			}
			prp.setProperty( "tkey_addl", finalTrustedKeys );
			prp.setProperty( "requestkey", requestKey );
			prp.setProperty( "controlkey", controlKey );				
		} catch (FileNotFoundException e) {
			prp.setProperty( "ntp", "NO" );
			return;
		}
		finally
		{
			// save to properties
			FileOutputStream out = new FileOutputStream( "/var/tmp/aiw/conf_queue_ntp" );
			prp.store( out, "queue data for NTP configuration" );
			out.close();
		}
	} // initNTP(

	private void parseServer(
		String  line,
		Vector ntpServers,
		Vector ntpServerTrustedKeys )
	{
		// Lines with fewer than two tokens are skipped, so neither list grows. Otherwise the
		// second token is the server address.
		StringTokenizer st = new StringTokenizer( line );

		if (st.countTokens() < 2)
			return;

		st.nextToken();
		ntpServers.add( st.nextToken() );

		if (st.countTokens() >= 2 && st.nextToken().equals( "key" ) == true) {
			ntpServerTrustedKeys.add( st.nextToken() );
		} else {
			ntpServerTrustedKeys.add( "" );
		}
	} // parseServer(

	private void parseTrustedKey(
		String line,
		Vector trustedKeys )
	{
		StringTokenizer st = new StringTokenizer( line );

		if (st.countTokens() < 2)
			return;

		st.nextToken();

		// Every token after the keyword is a key, so "trustedkey 1 2 3" adds three entries.
		while (st.hasMoreTokens() == true)
			trustedKeys.add( st.nextToken() );
	} // parseTrustedKey(

	private String parseRequestKey(
		String line )
	{
		// Returns the token after the keyword, or "" when the line has no second token. Any
		// further tokens are ignored.
		StringTokenizer st = new StringTokenizer( line );

		if (st.countTokens() < 2)
			return "";

		st.nextToken();
		return st.nextToken();
	} // parseRequestKey(

	private String parseControlKey(
		String line )
	{
		// Same token rule as parseRequestKey.
		StringTokenizer st = new StringTokenizer( line );

		if (st.countTokens() < 2)
			return "";

		st.nextToken();
		return st.nextToken();
	} // parseControlKey(

//-------------------------------------------------------------------
/**
see code

@throws Exception
*/
//-------------------------------------------------------------------
	private void initINADS() throws Exception
	{
		// Only the ServerType values tn8400 and ibmx306 (any case) read the modem addresses from
		// the SAMP helper. A missing ecs.conf or a missing ServerType key lands in the catch, is
		// logged, and leaves the ppp file path below as the only source.
		boolean useSAMP = false;
		try
		{
			FileInputStream in = new FileInputStream( "/etc/opt/ecs/ecs.conf" );
			Properties prp = new Properties();
			prp.load( in );
			in.close();
			String srvType = prp.getProperty( "ServerType" );
			if (srvType.equalsIgnoreCase( "tn8400" ) == true )
				useSAMP = true;
			if (srvType.equalsIgnoreCase( "ibmx306" ) == true )
				useSAMP = true;
		}catch (Exception e) {
			getLogger().error( this, "Failed to check server type" );
		}

		Properties prp = new Properties();

		// This will get the ppp config of samp package systems
		if (useSAMP == true) {
			StringBuffer stdOut = new StringBuffer();
			StringBuffer stdErr = new StringBuffer();

			// The helper's stdout is expected as "local:remote". It is trimmed and parsed with the
			// same rule as the ppp file lines.
			ServerUtil.runCmdStringBuffer( "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes com.jaltatia.si.aiw.interfaceObjects.server.CmdSampPppConfig -q",
				null, stdOut, stdErr );

			if (stdOut.length() != 0) {
				getLogger().debug( this, "SAMP PPP Config: " + stdOut.toString() );
				parseModemIP( stdOut.toString().trim(), prp );
			}

			if (stdErr.length() != 0)
				getLogger().error( this, "SAMP PPP Config: " + stdErr.toString() );
		}

		// The ppp file is a fallback read only when the helper gave no usable modem_ip. Here a
		// missing /etc/ppp/ipaddrs throws out of initINADS, so init fails.
		if (prp.getProperty( "modem_ip", "" ).trim().length() == 0) {
			String line;

			BufferedReader in = new BufferedReader( new InputStreamReader (
			    new FileInputStream( "/etc/ppp/ipaddrs" ) ) );

			while ((line = in.readLine()) != null)
			{
				// Non-comment lines are all parsed, so the last line with exactly two
				// colon-separated parts supplies the stored pair.
				if (line.startsWith( "#" ) == false) {
					getLogger().debug( this, "/etc/ppp/ipaddrs: " + line );

					parseModemIP( line, prp );
				}
			}
			in.close();
		}

		// When no source gives a pair, an empty conf_queue_inads is still written so that commit
		// can overlay it.
		FileOutputStream out = new FileOutputStream( "/var/tmp/aiw/conf_queue_inads" );
		prp.store( out, "Queue data for INADS configuration" );
		out.close();
	} // initINADS(

	private void parseModemIP(
		String line,
		Properties prp )
	{
		StringTokenizer st = new StringTokenizer( line, ":" );

		if (st.countTokens() != 2)
			return;

		prp.setProperty( "modem_ip", st.nextToken() );

		prp.setProperty( "modem_remote_ip", st.nextToken() );
	} // parseModemIP(

	private void parseReturnRoute(
		String line,
		Vector network,
		Vector mask )
	{
		StringTokenizer st = new StringTokenizer( line, ":" );

		if (st.countTokens() != 3)
			return;

		st.nextToken();
		network.add( st.nextToken() );
		mask.add( st.nextToken() );
	} // parseReturnRoute(

//-------------------------------------------------------------------
/**
See code

@param platform String

@throws Exception
*/
//-------------------------------------------------------------------
	private void initDNS( String platform ) throws Exception
	{
		// Reads resolv.conf into numbered dnssrv<i> and srchdom<i> keys plus one dom key. For
		// platforms other than "S8300" it adds dhcp_serv from ecs.conf, then saves conf_queue_dns.
		Properties prp = new Properties();
		Vector nameServers = new Vector();
		Vector searchDomains = new Vector();

		// load from /etc/resolv.conf
		String line;
		BufferedReader in = new BufferedReader( new InputStreamReader (
	        new FileInputStream( "/etc/resolv.conf" ) ) );

		while ((line = in.readLine()) != null )
		{
			// The checks are prefix matches in this order. A later domain line replaces the dom
			// value, while every nameserver and search line adds entries.
			if (line.startsWith( "nameserver" ) == true) {
				parseNameServer( line, nameServers );
			} else if (line.startsWith( "domain" ) == true) {
				parseDomain( line, prp );
			} else if (line.startsWith( "search" ) == true) {
				parseSearchDomain( line, searchDomains );
			}
		}
		in.close();

		// Numbering starts at 0 in file order, so the first nameserver becomes dnssrv0.
		for (int i = 0; i < nameServers.size(); ++i) {
			prp.setProperty( "dnssrv" + i, (String) nameServers.get( i ) );
		}

		for (int i = 0; i < searchDomains.size(); ++i) {
			prp.setProperty( "srchdom" + i, (String) searchDomains.get( i ) );
		}

		// load from /etc/opt/ecs/ecs.conf
		if (platform.startsWith( "S8300" ) == false) {
			in = new BufferedReader( new InputStreamReader (
                 new FileInputStream( "/etc/opt/ecs/ecs.conf" ) ) );

			while ((line = in.readLine()) != null )
			{
				// Only the first DHCP line with exactly two tokens counts, because of the break
				// below. The value on-IPSI (any case) is stored as on-IPSI, and any other value as
				// off. With no such line, no dhcp_serv key is written.
				if (line.startsWith( ECS_CF_DHCP ) == false)
					continue;

				StringTokenizer st = new StringTokenizer( line );
				if (st.countTokens() != 2)
					continue;

				st.nextToken();
				String dhcp = (st.nextToken()).trim();
				if (dhcp.equalsIgnoreCase( "on-IPSI" ) == true)
					prp.setProperty( "dhcp_serv", "on-IPSI" );
				else
					prp.setProperty( "dhcp_serv", "off" );

				break;
			}
			in.close();
		}


		// save to properties
		FileOutputStream out = new FileOutputStream( "/var/tmp/aiw/conf_queue_dns" );
		prp.store( out, "Queue data for DNS/DHCP configuration" );
		out.close();
	}

	private void parseNameServer(
		String line,
		Vector nameServers )
	{
		// Lines with extra tokens, such as trailing options, are skipped, so only "nameserver
		// <address>" lines are kept.
		StringTokenizer st = new StringTokenizer( line );
		if (st.countTokens() == 2) {
			st.nextToken();
			nameServers.add( st.nextToken() );
		}
	}

	private void parseDomain(
		String line,
		Properties prp )
	{
		StringTokenizer st = new StringTokenizer( line );
		if (st.countTokens() == 2) {
			st.nextToken();
			prp.setProperty( "dom", st.nextToken() );
		}
	}

	private void parseSearchDomain(
		String line,
		Vector searchDomains )
	{
		// Every token after "search" becomes a separate search domain. For example, "search
		// a.example b.example" adds two entries.
		StringTokenizer st = new StringTokenizer( line );
		st.nextToken();
		while (st.hasMoreTokens() == true) {
			searchDomains.add( st.nextToken() );
		}
	}

//-------------------------------------------------------------------
/**
See code

@param platform String

@throws Exception
*/
//-------------------------------------------------------------------
	private void initUPS( String platform ) throws Exception
	{
		Properties prp = new Properties();
		// "S8300" platforms get defaults for one UPS and the others for two, numbered from 1. The
		// defaults are replaced when servers.conf has a matching ups line.
		int upsNum = 1;
		if (platform.startsWith( "S8300" ) == false)
			upsNum = 2;

		for (int i = 1; i <= upsNum; ++i)
		{
			// The default name comes from V_UPS_NAME indexed from 0, so UPS number i uses entry
			// i-1.
			prp.setProperty( "ups_s" + i + "name", V_UPS_NAME[i-1] );
			prp.setProperty( "ups_s" + i + "ip", "" );
			prp.setProperty( "ups_s" + i + "mask", "255.255.255.0" );
			prp.setProperty( "ups_s" + i + "getstr", "public" );
			prp.setProperty( "ups_s" + i + "setstr", "private" );
		}

		// get actual info from /etc/opt/ecs/servers.conf
		String line;

		BufferedReader in = new BufferedReader( new InputStreamReader (
	    	new FileInputStream( "/etc/opt/ecs/servers.conf" ) ) );

	    while ((line = in.readLine()) != null)
		{
			if (line.startsWith( SRV_CF_UPS ) == true) {
				parseUPSLine( line, prp );
			}
		}
		in.close();

		ServerUtil.savePrp( prp, "Queue data for UPS configuration", "/var/tmp/aiw/conf_queue_ups" );

	} // initUPS(

	/**
	 * Only lines with exactly eight tokens are used. Removing "ups" from token 0 gives the UPS
	 * number, so "ups2" writes the ups_s2* keys. Tokens 1 and 5 are skipped; token 2 is the name,
	 * 3 the address, 4 the mask, 6 the get string and 7 the set string.
	 */
	private void parseUPSLine(
		String line,
		Properties prp )
	{
		StringTokenizer st = new StringTokenizer( line );

		if (st.countTokens() == 8) {
			String srv = (st.nextToken()).trim();
			srv = srv.replaceAll( SRV_CF_UPS, "" );

			st.nextToken();

			prp.setProperty( "ups_s" + srv + "name", (st.nextToken()).trim() );

			prp.setProperty( "ups_s" + srv + "ip", (st.nextToken()).trim() );

			prp.setProperty( "ups_s" + srv + "mask", (st.nextToken()).trim() );

			st.nextToken();

			prp.setProperty( "ups_s" + srv + "getstr", (st.nextToken()).trim() );

			prp.setProperty( "ups_s" + srv + "setstr", (st.nextToken()).trim() );
		}
	} // parseUPSLine(

//-------------------------------------------------------------------
/**
See code

@param platform String

@throws Exception
*/
//-------------------------------------------------------------------
	private void initServerIdentity(
		String platform )
				throws Exception
	{
		Properties prp = new Properties();

	    String line;

		BufferedReader in = new BufferedReader( new InputStreamReader (
		    new FileInputStream( "/etc/opt/ecs/servers.conf" ) ) );

		// "S8300" platforms take their LAN entries only from server1 lines and fill the other
		// interfaces with fixed values. Other platforms parse each interface line through
		// parseInterface.
		if (platform.startsWith( "S8300" ) == true) {
			while ((line = in.readLine()) != null)
			{
				if (line.startsWith( SRV_CF_LAN + "1" ) == true) {
					// parse host1

					parseServer1( line, prp );
				}
			}
			in.close();

			FileInputStream in2 = new FileInputStream( "/etc/opt/ecs/web.conf" );
			Properties web = new Properties();
			web.load( in2 );
			in2.close();

			// The VLAN for both the LAN and the PE interface comes from vid_cc in web.conf. A
			// missing key yields null, which setProperty rejects, so init fails.
			prp.setProperty( "eth_lan_vlan", web.getProperty( "vid_cc" ) );
			prp.setProperty( "eth_lan_ethnum", "1" );
			prp.setProperty( "eth_lan_speed", "AUTO" );
			prp.setProperty( "eth_lan_state", "changed" );

			prp.setProperty( "eth_pe_vlan", web.getProperty( "vid_cc" ) );
			prp.setProperty( "PEsohDeviceIP", "0.0.0.0" );

			prp.setProperty( "eth_lap_ethnum", "0" );
			prp.setProperty( "eth_lap_vlan", "" );
			prp.setProperty( "eth_lap_actip", "unused" );
			prp.setProperty( "eth_lap_s1ip", "203.0.113.6" );
			prp.setProperty( "eth_lap_s1name", "NA" );
			prp.setProperty( "eth_lap_mask", "255.255.255.252" );
			prp.setProperty( "eth_lap_gateway", "NA" );

			// Message alias entries are added only when the platform text ends with "Main".
			if (platform.endsWith( "Main" ) == true) {
				prp.putAll( initMsgAlias() );
			}
		} else {
			while ((line = in.readLine()) != null)
			{
				// cna, cnb, pe and server match anywhere in the line, while laptop, dup and active
				// must start it. When a line contains several of these, the earlier branch wins,
				// so reordering the branches changes how lines are classified.
				if (line.indexOf( SRV_CF_CNA ) != -1) {
					parseInterface( SRV_CF_CNA, line, prp );
				} else if (line.startsWith( SRV_CF_LAPTOP ) == true) {
					parseInterface( SRV_CF_LAPTOP, line, prp );
		        } else if (line.startsWith( SRV_CF_DUP ) == true) {
					parseInterface( SRV_CF_DUP, line, prp );
				} else if (line.indexOf( SRV_CF_CNB ) != -1) {
					parseInterface( SRV_CF_CNB, line, prp );
				} else if (line.indexOf( SRV_CF_PE ) != -1) {
					parseInterface( SRV_CF_PE, line, prp );
				} else if (line.indexOf( SRV_CF_LAN ) != -1) {
					parseInterface( SRV_CF_LAN, line, prp );
				} else if (line.startsWith( SRV_CF_ACT ) == true) {
					parseInterface( SRV_CF_ACT, line, prp );
				}
			}
			in.close();

			// The lancna entries are fixed placeholders and are never read from servers.conf.
			prp.setProperty( "eth_lancna_ethnum", "UNUSED" );
			prp.setProperty( "eth_lancna_vlan", "" );
			prp.setProperty( "eth_lancna_actip", "" );
			prp.setProperty( "eth_lancna_actname", "" );
			prp.setProperty( "eth_lancna_s1ip", "" );
			prp.setProperty( "eth_lancna_s1name", "" );
			prp.setProperty( "eth_lancna_s1id", "NA" );
			prp.setProperty( "eth_lancna_s2ip", "" );
			prp.setProperty( "eth_lancna_s2name", "" );
			prp.setProperty( "eth_lancna_s2id", "NA" );
			prp.setProperty( "eth_lancna_mask", "NA" );
			prp.setProperty( "eth_lancna_gateway", "NA" );
			prp.setProperty( "eth_lancna_speed", "" );
			prp.setProperty( "eth_lancna_state", "unset" );

			// servnum is worked out only for "S8700" platforms and needs the ethnum and address
			// keys filled by the parsing loop above.
			if (platform.startsWith( "S8700" ) == true) {
				FindSrvNo( prp );
			}
		}

		// Read PrimaryAddr and srayPA1-4 from ecs.conf
		try
		{
			FileInputStream in2 = new FileInputStream( "/etc/opt/ecs/ecs.conf" );
			Properties ecsConf = new Properties();
			ecsConf.load( in2 );
			in2.close();

			// Missing keys in ecs.conf are stored as "". A missing or unreadable ecs.conf is
			// logged and rethrown, so no identity queue file is written.
			prp.setProperty( "PrimaryAddr", ecsConf.getProperty( "PrimaryAddr", "" ) );
			for (int i = 1; i <= 4; i++) {
				prp.setProperty( "srayPA" + i, ecsConf.getProperty( "srayPA" + i, "" ) );
			}

		}catch (Exception e) {
			getLogger().error( this, "Failed to get LSP/ESS config. data", e );
			throw e;
		}

		ServerUtil.savePrp( prp, "Queue data for server identity configuration",
				"/var/tmp/aiw/conf_queue_server_identity" );

	} // initServerIdentity(

// name host1 address-ping_address network-mask gateway
//  0          1             2             3        4
	private static void parseServer1( String line, Properties prp )
	{
	   	// Only lines with eight or nine tokens are used. Tokens 0 and 1 are skipped; token 2 is
	   	// the server name, 3 its address, 4 the mask and 5 the gateway.
	   	StringTokenizer st = new StringTokenizer( line );
		int count = st.countTokens();
	    if (count == 8 || count == 9) {
	    	st.nextToken();
	    	st.nextToken();
			prp.setProperty( "server1name", st.nextToken() );

			prp.setProperty( "eth_lan_s1ip", st.nextToken() );

			prp.setProperty( "eth_lan_mask", st.nextToken() );

			prp.setProperty( "eth_lan_gateway", st.nextToken() );
	    }
	}	// parseServer1(

//-------------------------------------------------------------------
/**
See code

@param type String

@param info String

@param prp Properties
*/
//-------------------------------------------------------------------
	private void parseInterface(
		String type,
		String info,
		Properties prp )
	{
		//---------------------------------------------------------------
		// Notes:	On S8300 style system, the SRV_CF_CNA represents the
		//			CM API Address
		//			SRV_CF_CNB always represents the Services Port
		//
		//			On other style system, SRV_CF_CNA represents the CNA
		//			SRV_CF_CNB represents the CNB.
		//
		//			Same rile applies to SRV_CF_DUP
		//
		// source files:	/etc/opt/ecs/servers.conf
		//					/etc/opt/ecs/srvr.conf
		//---------------------------------------------------------------
		    	   		   //0   1    2     3    4    5    6
				// an line in /etc/opt/ecs/srvr.conf looks like this:
				// cna0	cna	eth0.8 clan-a.example 10.15.8.2 255.255.255.0 - primary configuration complete 5.1
				// name	id	ENET_2	IP_ADDRESS	hostid	NO?	active	primary conf. complete 5.2

		String tag;
	    // srv becomes "s1", "s2" or "act" and tag selects the key prefix. Together they name keys
	    // such as eth_cna_s1ip. Lines that fit neither scheme are dropped.
	    String srv;

		StringTokenizer st = new StringTokenizer( info );
		int count = st.countTokens();
	    // Eight tokens carry addressing only; a ninth supplies the server id read at the end.
	    if (count == 8 || count == 9) {

	    	// Token 0 ends with the server number. For example, with type cna, "cna1" becomes "1"
	    	// below and then "s1".
	    	srv = (st.nextToken()).trim();

			if (type.equals( SRV_CF_LAPTOP ) == false) {
				//---------------------------------------------------------------
				// At this point, srv is in following word in srvr.conf
				// CM field 0 "cna0"
				// CM field 0 "cnb1"
				// CM field 0 "dup1"
				// RM field 0 "laptop"
				// V7 field 0 "pe2"
				// V7 field 0 "server1"
				//---------------------------------------------------------------
				srv = srv.replaceAll( type, "" );

				// An "active" line counts only when token 0 is exactly "active". It maps to the
				// active LAN entry; a numbered variant is ignored.
				if( type.equals( SRV_CF_ACT ) )
				{
					if (srv.equals("") == true) {
						srv = "act";
						tag = "eth_lan_";
					} else {
						return;
					}
				}
				else
				{
					//--------------------------------------------
					// Now we only have 1/2 in srv
					// except A2 Active from ecs.conf
					// otherwise don't care
					//--------------------------------------------
					if (srv.toLowerCase().startsWith( "act" ) == true) {
						srv = "act";
					} else if (srv.equals(  "1" ) == true || srv.equals( "2" ) == true) {
						srv = "s" + srv;
					} else {
						getLogger().debug( this, "Unexpected data found during parsing - " + info );
						return;
					}

					if (type.equals( SRV_CF_CNA ) == true) {
						tag = "eth_cna_";
					} else if (type.equals( SRV_CF_DUP ) == true) {
						tag = "eth_dup_";
					} else if (type.equals( SRV_CF_CNB ) == true) {
						tag = "eth_cnb_";
					} else if (type.equals( SRV_CF_PE ) == true) {
						tag = "eth_pe_";
					} else if (type.equals( SRV_CF_LAN ) == true) {
						tag = "eth_lan_";
					} else {
						getLogger().debug( this, "Unexpected data found during parsing - " + info );
						return;
					}
				}
			} else {
				tag = "eth_lap_";
			}

			// The first line parsed for a tag fixes its ethernet number and VLAN; later lines for
			// the same tag only skip the token. A token "0.8" splits on its first dot into ethnum
			// "0" and vlan "8", and also sets del_eth0_vlan=8. With no dot, vlan is "" and no del
			// entry is made.
			if( !prp.containsKey( tag + "ethnum" ) )
			{
				String[] ethVLAN = (st.nextToken()).trim().split( "\\.", 2 );

				prp.setProperty( tag + "ethnum", ethVLAN[0] );

				if (type.equals( SRV_CF_LAPTOP ) == false) {
					if (ethVLAN.length == 2) {
						prp.setProperty( tag + "vlan", ethVLAN[1] );
						prp.setProperty( "del_eth#_".replaceFirst( "#", ethVLAN[0] ) + "vlan", ethVLAN[1] );
					} else {
						prp.setProperty( tag + "vlan", "" );
					}
				}
			}
			else
				st.nextToken();

			// Past this point, a non-laptop line uses tokens 2 through 7: name, address, mask,
			// gateway and two ignored fields. Laptop lines use only token 1.
			if (type.equals( SRV_CF_LAPTOP ) == false) {
				// Only LAN lines keep the host name, stored as activename, server1name or
				// server2name depending on srv. Other interfaces store the name as NA.
				if (tag.equals( "eth_lan_" ) == true) {
					if( srv.toLowerCase().startsWith( "act" ) )
					{
						prp.setProperty( "activename", st.nextToken().trim() );
					} else if (srv.equals( "s1" ) == true) {
						prp.setProperty( "server1name", st.nextToken().trim() );
					} else if (srv.equals( "s2" ) == true) {
						prp.setProperty( "server2name", st.nextToken().trim() );
					}
				}
				else
				{
					prp.setProperty( tag + srv + "name", "NA" );
					st.nextToken();  // Throw away name for now: C-lan-a.example
				}
				//================== IPrsvddata ====================

				prp.setProperty( tag + srv + "ip", (st.nextToken()).trim() );	// ip

				// Mask and gateway are shared by both servers of an interface, so the first line
				// parsed for a tag sets them.
				if (prp.containsKey( tag + "mask" ) == false) {
					prp.setProperty( tag + "mask", (st.nextToken()).trim() );		// mask
				} else {
					st.nextToken();
				}

				if (prp.containsKey( tag + "gateway" ) == false) {
					prp.setProperty( tag + "gateway", (st.nextToken()).trim() );	// gateway
				} else {
					st.nextToken();
				}

				st.nextToken(); // remove unused eth number
				st.nextToken(); // remove unused name

				//================== Proc. sat data ====================

				if (st.hasMoreTokens() == true) {		// Status info follow:
					// The optional ninth token is the server id. It is stored once per interface
					// and server, and never for the active entry. An id containing "null" in any
					// case is stored as NA. For LAN lines the id is also copied to s1id or s2id.
					if (srv.equals( "act" ) == false && prp.containsKey( tag + srv + "id" ) == false) {
						String tmpId = (st.nextToken()).trim();

						// ids containing "null" are stored as NA
						if (tmpId.toLowerCase().indexOf( "null" ) == -1) {
							if (tag.equals( "eth_lan_" ) == true) {
								if (srv.equals( "s1" ) == true) {
									prp.setProperty( "s1id", tmpId );
								} else if (srv.equals( "s2" ) == true) {
									prp.setProperty( "s2id", tmpId );
								}
							}
							prp.setProperty( tag + srv + "id", tmpId );
						}
						else
							prp.setProperty( tag + srv + "id", "NA" );
					}
				}
			} else { // SRV_CF_LAPTOP
				// Laptop lines carry no per-server data, so both server ids are set to NA.
				prp.setProperty( tag + "s" + "1" + "id", "NA" );
				prp.setProperty( tag + "s" + "2" + "id", "NA" );
			}
	    }
	}	// parseInterface(

/**
Process: call avlanconfig to get the vlan info of the message alias

<br>Format: returned Properties, could be an empty set
 */

/*
	[root@host root]# avlanconfig -q
	Enet  VLan    Node Name             IP Address       HostID    MAC Address     Presence  Active   Mailbox  Adj MAC   Rx Err Tx Err
 	1     0       msg-acnvm-1.example   10.15.22.5       aa001605  00a0f6aa0016    yes       no       active   00a0f6aa17b8  off    off
 	1     12      msg-dcnvm-1.example   10.15.12.5       aa001605  00a0f6aa0016    yes       no       standby  NULL          off    off
*/

	private Properties initMsgAlias() throws Exception
	{
		Vector stdOut = null;
       	ServerImpl serverImpl = null;
		Properties prp = new Properties();

		// avlanconfig is called with -q through a ServerImpl that logs to the same logger as this
		// object. Its output lines are passed on as they come.
		serverImpl = new ServerImpl();
		serverImpl.setLogger(getLogger());
		stdOut = serverImpl.avlanconfig( "-q" );
		parseMsgAlias( stdOut, prp );

		return prp;
	}

	private void parseMsgAlias( Vector output, Properties prp )
	{
		for( int i = 0; i < output.size(); i++)
		{
			String line = (String) output.elementAt( i );
			// Header rows, dash separator rows and the no-interfaces message are skipped. Every
			// other line is treated as a data row, so when several rows appear the last one sets
			// the alias keys.
			if ((line.trim().matches( "^Enet\\s+VLan\\s+.*$" ) == true)
			 ||  (line.trim().matches( "^-+\\s+-+\\s+.*$" ) == true)
			 ||  (line.trim().equals( "There are no interfaces meeting the query selection criteria." ) == true))
			 	continue;

			StringTokenizer st = new StringTokenizer( line );

			st.nextToken();	// eth number

			// The second column is the VLAN and the fourth the IP address. For the sample listing
			// above, the last row gives msg_alias_vlan=12 and msg_alias_ip=10.15.22.5.
			prp.setProperty( "msg_alias_vlan", st.nextToken() );

			st.nextToken();	// node name

			prp.setProperty( "msg_alias_ip", (st.nextToken()).trim() );

			st.nextToken();	// host id; the listing has no mask, so the default mask is kept

			// The ethernet number is fixed at 1 rather than taken from the row's first column.
			prp.setProperty( "msg_alias_ethnum", "1" );
		}
	}

	private void initEthSwt() throws Exception
	{
		Properties prp = new Properties();

		// Defaults are written for each T_ETHSWT_CN entry with indexes 1 and 2. Each name is the
		// matching V_ETHSWT_NAME entry with the index appended.
		for (int i=0; i<T_ETHSWT_CN.length; i++) {
			for (int j=1; j<=2; j++)
			{
				prp.setProperty( T_ETHSWT_CN[i] + j + "name", V_ETHSWT_NAME[i] + j  );
				prp.setProperty( T_ETHSWT_CN[i] + j + "ip", "" );
				prp.setProperty( T_ETHSWT_CN[i] + j + "mask", "255.255.255.0" );
				prp.setProperty( T_ETHSWT_CN[i] + j + "getstr", "public" );
				prp.setProperty( T_ETHSWT_CN[i] + j + "setstr", "private" );
			}
		}

		// get actual info from /etc/opt/ecs/servers.conf
		String line;

		BufferedReader in = new BufferedReader( new InputStreamReader (
	    	new FileInputStream( "/etc/opt/ecs/servers.conf" ) ) );

		while ((line = in.readLine()) != null)
		{
			// Only lines starting with "enet" are parsed. parseEthSwt stores them under
			// enet_<number> keys.
			if (line.startsWith( SRV_CF_ETHSWT ) == true) {
				parseEthSwt( line, prp );
			}
		}
		in.close();

		ServerUtil.savePrp( prp, "Queue data for ethernet switch configuration", "/var/tmp/aiw/conf_queue_eth_switch" );
	} // initEthSwt(

	private void parseEthSwt(
		String line,
		Properties prp )
	{
		// Uses the same eight-token layout as parseUPSLine. For example, "enet2" yields the
		// enet_2name, enet_2ip, enet_2mask, enet_2getstr and enet_2setstr keys.
		StringTokenizer st = new StringTokenizer( line );

		if (st.countTokens() == 8) {
			String srv = (st.nextToken()).trim();
			srv = srv.replaceAll( SRV_CF_ETHSWT, "" );

			st.nextToken();

			prp.setProperty( "enet_" + srv + "name", (st.nextToken()).trim() );

			prp.setProperty( "enet_" + srv + "ip", (st.nextToken()).trim() );

			prp.setProperty( "enet_" + srv + "mask", (st.nextToken()).trim() );

			st.nextToken();

			prp.setProperty( "enet_" + srv + "getstr", (st.nextToken()).trim() );

			prp.setProperty( "enet_" + srv + "setstr", (st.nextToken()).trim() );
		}
	} // parseEthSwt(

/**
 * Set server number for S8700 system
 */
	private void FindSrvNo( Properties prp )
	{
		String currIP;
		// Interfaces are tried in this order. The first one whose live address equals its s1 or s2
		// address decides servnum, and later interfaces are not queried.
		String[] intf = {"eth_lan_", "eth_cna_", "eth_dup_", "eth_cnb_", "eth_pe_"};
		boolean notFound = true;

		for (int i = 0; i < intf.length; i++)
		{
			String ethNum = prp.getProperty( intf[i] + "ethnum", "UNUSED" );
			if (ethNum.equals( "UNUSED" ) == false)
			{
				// A failed address lookup is only logged, so the next interface is still tried.
				try {
					currIP = getCurrentIP( ethNum );
					if (currIP != null) {
						for (int j = 1; j <= 2; j++) {
							if (currIP.equals( prp.getProperty( intf[i] + "s" + j + "ip", "" ) )){
								prp.setProperty( "servnum", String.valueOf( j ) );
								return;
							}
						}
					}
				} catch (Exception e) {
					getLogger().error( this, "Get Srv No.: " + e.getMessage() );
				}
			}
		}

		// Reaching this point means no interface matched, so servnum falls back to 1.
		if (notFound) {
			getLogger().debug( this, "Not Found Srv No." );
			prp.setProperty( "servnum", "1" );
		}
	} // FindSrvNo(

	/*
		[root@host root]# su - tomcat
		[tomcat@host tomcat]$ cmd_exec /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes com.jaltatia.si.aiw.interfaceObjects.server.CmdIfconfig  eth0
	eth0      Link encap:Ethernet  HWaddr 00:50:DA:6F:2B:A7
	          inet addr:10.15.8.6  Bcast:10.15.255.255  Mask:255.255.0.0
	          UP BROADCAST RUNNING MULTICAST  MTU:1500  Metric:1
	          RX packets:4028 errors:0 dropped:0 overruns:0 frame:0
	          TX packets:4917 errors:0 dropped:0 overruns:0 carrier:0
	          collisions:0 txqueuelen:100
	          Interrupt:30 Base address:0x8c00

	*/

	private String getCurrentIP( String eth ) throws Exception
	{
		StringBuffer stdOut = new StringBuffer();
		// The leading space separates the interface name from the helper class name in the command
		// line. For example, ethnum "0" gives " eth0".
		String arg = " eth" + eth;

		ServerUtil.runCmdStringBuffer( "/usr/bin/sudo /opt/ecs/sys/aiw_proxy -classpath /usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes com.jaltatia.si.aiw.interfaceObjects.server.CmdIfconfig" + arg,
				null, stdOut, null );

		// The output counts only when it starts with the interface name. Anything else, including
		// empty output, is logged and thrown as an exception carrying that output.
		if (stdOut.length() != 0 && stdOut.toString().startsWith( arg.trim() )) {
			try {
				String keyword = "inet addr:";
				int index = 0;

				getLogger().debug( this, stdOut.toString() );

				stdOut.replace( stdOut.indexOf( "Bcast" ), stdOut.length(), "" );
				index = stdOut.indexOf( keyword );
				return stdOut.substring( index + keyword.length() ).split( "\\s" )[0];
			} catch (Exception e) {
				getLogger().error( this, "Current IP -" + arg + ": " + e.getMessage() );
				throw e;
			}
		}

		getLogger().error( this, "Current IP -" + arg + ": " + stdOut.toString() );
		throw new Exception( stdOut.toString() );
	} // getCurrentIP(

/*
config_type $PAGE d3
need_active $PAGE_POST: If this value is set, we want to swith active/standby server;
                        otherwise, do nothing.

need_alias $PAGE_POST: If this value is set, we want to call aliasConfig;
                       otherwise, do nothing.

servnum $PAGE 1 2
this_server $PAGE 1 ip ex: 10.15.15.5
other_server $PAGE
netmask $PAGE
ethnum $PAGE
*/
	public void copySrvConfig( String srvNum, String dupNum,
		String thisIP, String otherIP, String mask,
		boolean needActive, boolean needAlias )
   			throws ServerException
	{
		// Writes a fresh conf_queue, replacing any queue commit left, and runs the CGI in the same
		// call. The flag keys are present only when the flags are true, so the CGI sees them as
		// absent otherwise.
		try {
			Properties prp = new Properties();

			prp.setProperty( "owner", "11111111" );
			prp.setProperty( "prevpage", "999" );

			prp.setProperty( "config_type", "cp_dup_server" );

			if (needActive == true)
				prp.setProperty( "need_active", "yes" );

			if (needAlias == true)
				prp.setProperty( "need_alias", "yes" );

			prp.setProperty( "servnum", srvNum );

			prp.setProperty( "this_server", thisIP );
			prp.setProperty( "other_server", otherIP );

			prp.setProperty( "netmask", mask );

			prp.setProperty( "ethnum", dupNum );

			ServerUtil.savePrp( prp, "Queued data changes for config process.", "/var/tmp/aiw/conf_queue" );
			ServerUtil.execCgi( "/opt/ecs/web/cm/configSrv/w_config5d" );
		} catch (Exception e) {
			getLogger().error( this, e.getMessage() );
			// Unlike init and commit, the failure is wrapped with the original message instead of
			// a numeric code.
			throw new ServerException( e.getMessage() );
		}
	}

	private void initRoutes() throws Exception {
		Properties prp = new Properties();

		// Writes an empty routes queue so that the "S8700" branch of commit finds the file and
		// overlays nothing.
		ServerUtil.savePrp(
			prp, "Queue data for static network routes configuration",
			"/var/tmp/aiw/conf_queue_ipRoutes" );
	}

} // end of class definition
