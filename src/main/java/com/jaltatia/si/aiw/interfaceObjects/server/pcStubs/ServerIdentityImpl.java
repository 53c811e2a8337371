package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;

/**
 * Implementation of the ServerIndentityInterface
 */
public class ServerIdentityImpl extends InterfaceBase
implements ServerIdentityInterface {

    /**
     * Keeps no state. Every getter returns a fixed value, and every setter and save discard their
     * arguments, so nothing set here is read back.
     */
    public ServerIdentityImpl() {
    } // ServerIdentityImpl

	/**
	 * Get the Hostname of the server
	 *
	 * @return This is the hostname of the server.
	 */
	public String getServerHostname() {
	    // This hostname is fixed and does not depend on setServerHostname.
	    return "MyHost";
	}

	/**
	 * Get the Hostname of the source server defined in cmsSrcIP to be migrated 
	 * @param num The number of the source server
	 * @return This is the hostname of the source server.
	 */
    public String getServerHostname(int num) {
	    // Built from num alone: 2 gives "server2" and -1 gives "server-1". Any int is accepted.
	    return "server" + num;
	}

	/**
	 * Get the Hostname of the ACTIVE server
	 *
	 * @return This is the Hostname of the active server
	 */
	public String getActSrvName() {
	    // Fixed; setActSrvName has no effect.
	    return "ActServer";
	}

	/**
	 * Get the IPaddress of the server
	 *
	 * @return IPaddress of the server.
	 */
	 public String getServerIPAddr() {
        return "11.12.12.12";
	}

	/**
	 * Get the ipaddress of the AIW message server
	 *
	 * @return ipaddress of the the AIW msg svr
	 */
	 public String getMsgServerIPAddr() {
	    return "11.12.12.16";
	}

	/**
	 * Get the cna interconnect ipaddress of the ACTIVE server
	 *
	 * @return cna interconnect ipaddress of the the active server
	 */
	 public String getCnaActSrvIP() {
	    return "1.2.3.4";
	}

	/**
	 * Get the cna interconnect ipaddress of the TEAM CMS server
	 *
	 * @param num the id of the server
	 * @return cna interconnect ipaddress of the the TEAM CMS server
	 */
	 public String getCnaSrvIP(int num) {
	    // num is ignored, so every server number gets the same cna address.
	    return "1.2.3.5";
	}

	/**
	 * Get the dup interconnect ipaddress of the server
	 *
	 * @param num the id of the server
	 * @return dup interconnect ipaddress of the the server
	 */
	 public String getDupSrvIP(int num) {
	    // num is ignored here too, so every server shares 1.2.3.6.
	    return "1.2.3.6";
	}

	/**
	 * Get the cnb interconnect ipaddress of the ACTIVE server
	 *
	 * @return cnb interconnect ipaddress of the the active server
	 */
	 public String getCnbActSrvIP() {
	    // The active cnb address differs from the per-server cnb address below.
	    return "1.2.3.7";
	}

	/**
	 * Get the cnb interconnect ipaddress of the TEAM CMS server
	 *
	 *	 @param num the id of the server
	 *	 @return cnb interconnect ipaddress of the the team CMS server
	 */
	 public String getCnbSrvIP(int num) {
	    // num is ignored; every server gets 1.2.3.8.
	    return "1.2.3.8";
	}

    /**
	 * Get the ethernet port interconnect ipaddress of the ACTIVE server
	 *
	 * @return ethernet port interconnect ipaddress of the the active server
	 */
	 public String getLanActSrvIP() {
	    return "1.2.3.9";
	}

        /**
	 * Get the ethernet port interconnect ipaddress of the server
	 *
	 *	 @param num the id of the server
	 *	 @return ethernet port interconnect ipaddress of the server
	 */
	 public String getLanSrvIP(int num) {
	    // num is ignored; every server gets the same LAN address.
	    return "1.2.3.10";
	}

	/**
	 * Get the Gateway or name along with configuration
	 *
	 * @return Gateway or name along with configuration
	 */
	 public String getServerGateway() {
	    return "11.12.12.254";
	}
	/**
	 * Get the LAN Interconnect Gateway or name along with configuration
	 *
	 * @return LAN Interconnect Gateway or name along with configuration
	 */
	 public String getLanGateway() {
	    return "1.2.3.254";
	}

	/**
	 * Get the IP network mask for the the server
	 *
	 * @return IP network mask for the the server
	 */
	 public String getServerSubnetMask () {
	  	return "255.255.255.0";
	}
	/**
	 * get the details of server's acic sub net mask
	 */

	public String getCnaMask() {
	    return "255.255.255.0";
	}
	/**
	 * Get the details of dup  port sub net mask
	 */

	public String getDupMask() {
	    return "255.255.255.0";
	}

	/**
	 * Get the details of server's naic sub net mask
	 */

	public String getCnbMask() {
	    return "255.255.255.0";
	}

	/**
	 * Get the details of server's laic sub net mask
	 */

	public String getLanMask() {
	    return "255.255.255.0";
	}
  	/**
	 * Set the Media Server Name
	 */
	 public void setServerHostname(String servername) {}
	 
	 /**
	  * Set the hostname of server num
	  */
	  public void setServerHostname(int num, String name, String platform) {};

	 /**
	  * Set the Media Server Active Name
	  */
	 public void setActSrvName(String actname, String platform) {}
	 /**
	  * Set the Media Server cna Active Name
	  */
	 public void setCnaActSrvName(String cnaIP, String platform){}

	 /**
	  * Set the Media Server cnb Active Name
	  */
	  public void setCnbActSrvName(String cnbIP, String platform){}
        /**
	 * Set the Media Server IP Address
   */
	 public void setServerIPAddr(String serveripaddr) {}

	 /**
	  * Set the Media Server Message IP Address and netmask
	  */
 	 public void setMsgServerIPAddr(String serveripaddr, String netmask) {};

        /**
	  * Set the Media Server Message IP Address and netmask
	  */
 	 public void setMsgServerIPAddr(String serveripaddr, String netmask, String ethNum, String vlan) {};

 	/**
	 * Set the Duplicated CMS, Active CMS & cna ACIC IP Address
	 */
	public void setCnaActSrvIP(String acicipaddr, String platform){}

  	/**
	 *  Set the Second CMS cna ACIC IP Address of the cna TEAM CMS IP Address
	 */
	public void setCnaSrvIP(int num, String acicipaddr, String platform){}

 	/**
	 *  Set the Second CMS DUP ACIC IP Address of the DUP TEAM IP Address
	 */
	public void setDupSrvIP(int num, String acicipaddr, String platform){}

	 /**
	 * Set the Duplicated CMS, Active CMS & cnb ACIC IP Address
	 */
	public void setCnbActSrvIP(String acicipaddr, String platform){}


	/**
	 *  Set the Second CMS cnb ACIC IP Address of the cnb TEAM CMS IP Address
	 */
	public void setCnbSrvIP(int num, String acicipaddr, String platform){}


    /**
	 * Set the Duplicated CMS, Active CMS & standard Ethernet port interconnect IP Address
	 */
	public void setLanActSrvIP(String acicipaddr, String platform){}


	/**
	 *  Set the second CMS standard Ethernet IP Address of the standard ethernet port TEAM CMS IP Address
	 */
	public void setLanSrvIP(int num, String acicipaddr, String platform){}

    /**
	 * Set the Gateway or name along with configuration
	 */
	public void setServerGateway(String gatewaygate) {}
/**
	 * Set  the Gateway or name along with configuration For AICA
	 */
	public void setCnaGateway(String gatewaygate) {}

/**
	 * Set  the Gateway or name along with configuration For AICB
	 */
	public void setCnbGateway(String cnbGateway) {}
  /**
	 * Set  the Gateway or name along with configuration For LAIC
	 */
	public void setLanGateway(String lancnbGateway) {}

	/**
	 * Set the IP network mask for the the server
	 */
	 public void setServerSubnetMask (String netmask) {}
	 
	 /**
	 * set the Sub Net Mask for the ACIC cna
	 */

	public void setCnaMask(String cnaMask) {}

	 /**
	 * set the Sub Net Mask for the dup
	 */

	public void setDupMask(String dupMask) {}

	/**
	 * set the Sub Net Mask for the ACIC cnb
	 */

	public void setCnbMask(String cnbMask) {}

	/**
	 * set the Sub Net Mask for the LAIC
	 */

	public void setLanMask(String lanMask) {}
  /**
	 * Save the user info entered to disk
	 */
	public void save(String platform) throws ServerException {}
     /**
	 * Get the cna ethernet number
	 */

	 public String getCnaEthNum() {
	    // Ethernet numbers are strings. Both cna and LAN report "0", so the same port number comes
	    // back for both.
	    return "0";
	 }

	/**
	 * Set the cna ethernet number
	 */
	 public void setCnaEthNum(String csiNum ) {}
	/**
	 * Get the Laptop ethernet number
	 */
	 public String getLaptopEthNum() {
	    // Laptop is "1", dup "2" and cnb "3", all distinct from cna's "0".
	    return "1";
	 }
	 /**
	 * Set the Laptop ethernet number
	 */
	 public void setLaptopEthNum ( String eth1 ) {}
	/**
	 * Get the Dup port ethernet number
	 */
	 public String getDupEthNum() {
	    return "2";
	 }
	 /**
	 * Set the Dup port ethernet number
	 */
	 public void setDupEthNum(String eths2 ) {}
	/**
	 * Get the cnb ethernet number
	 */
	 public String getCnbEthNum() {
	    return "3";
	 }
	 /**
	 * Set the cnb ethernet number
	 */
	 public void setCnbEthNum(String csi ) {}
	  /**
	 * Get the Lan ethernet number
	 */

	 public String getLanEthNum() {
	    // The same "0" as getCnaEthNum.
	    return "0";
	 }
	 /**
	 * Set the Lan ethernet number
	 */
	 public void setLanEthNum(String eth ) {}

    /**
   	 * Get the CnA Vlan
   	 */
	 public boolean getCnaVLAN() {
	    // VLAN is reported off for cna, cnb and LAN alike, whatever the setters received.
	    return false;
	 }

	/**
   	 * To Set the CnA Vlan
   	 */
	 public void setCnaVLAN(boolean vlanIsSelected ) {}

	/**
   	 * Get the cnb Vlan
   	 */
	public boolean getCnbVLAN() {
		return false;
	}

	 /**
   	 * Set the cnb Vlan
   	 */
	 public void setCnbVLAN(boolean vlanIsSelected ) {}

	/**
   	 * Get the LAIC Vlan
   	 */
	public boolean getLanVLAN() {
		return false;
	}

	 /**
   	 * Set the LAIC Vlan
   	 */
	 public void setLanVLAN(boolean lanVlanIsSelected ) {}


	/**
	 * set CnA eth Speed
	 */

	public void setCnaSpeed(String cnaSpeed){}


	/**
	 * Set The dup Speed
	 */

	public void setDupSpeed(String dupSpeed){}

	/**
	 * Set the cnb Speed
	 */

	public void setCnbSpeed(String cnbSpeed){}
	/**
	 * Set the PE Speed
	 */

	public void setPeSpeed(String totalifSpeed){}

	/**
	 * Set the LAIC speed
	 */

	public void setLanSpeed(String lanSpeed){}


	/**
	 * Get the server ID
	 */
    public String getSrvID(int num) {
    // The decimal text of num: 7 gives "7" and -1 gives "-1".
    return String.valueOf(num);
    }

	/**
	 * Set the server ID
	 */
	public void setSrvID(int num,String id) {}

	/**
	 * Get the LAN server ID
	 */
    public String getLanSrvID(int num) {
    // Same result as getSrvID, so the LAN ID always equals the server ID.
    return String.valueOf(num);
    }

	/**
	 * Set the LAN server ID
	 */
	public void setLanSrvID(int srvno, String serverid) {}

  /**
	 * Get to determine which CNA will be Logically configured
	 */

	public String getSrvNo(){
		// Always the text "1"; setSrvNo does not change it.
		return "1";
	}
	/**
	 * Set the server number
	 */
	public void setSrvNo(String num){}

	/**
	 * get the details of  alias place view
	 */

	public boolean getNeedAlias(){
		// The alias and active flags are always false.
		return false;
	}
	/**
	 * set the alias to verify
	 */

	public void setNeedAlias(boolean getAliasis){}
	/**
	 * get the details of active   place view
	 */

	public boolean getNeedActive(){
		return false;
	}
	/**
	 * set the Active place Verify
	 */
	public void setNeedActive(boolean netactive){}
	/**
	 * get the details of registration place view
	 */

	public String getRegistrationIP(){
		// Returns "" rather than null, unlike the Pe getters below.
		return "";
	}
	/**
	 * Set the server role
	 */
	 public void setServerRole(String role){}

	/**
	 * set the performing Registraion
	 */
	public void setRegistrationIP(String rfip){}
	  /**
	 * get the details of fileysn
	 */

	public String getFileSyncIP(int num){

	  	// Returns "" for any num.
	  	return "";
	  }
	/**
	 * set the flag
	 */

	public void setFileSyncIP(int num, String ip){}

	/**
	 * Set whether the server role changed
	 */
	 public void setSrvRoleChange (boolean serverole){}

   /**
	 * Set software duplication
	 */
	 public void setSoftwareDuplication(){};

   /**
	 * Set hardware duplication
	 */
	 public void setHardwareDuplication(){};


	/**
	 * "eth0" matches the cna ethernet number "0" and the description "cna" below.
	 */
	public String getPEInterface() {
	 return "eth0";
	}

	public void setPEInterface(String peInterface) {
	}

	public String getPEDescription() {
	 return "cna";
	}

	public void setPEDescription(String peDescription) {
	}
	
	/**
	* Get the Active Server IP address for the Private Ethernet Platforms
	*/
	public String getPeActSrvIP() {
		// Returns null, not "". All the Pe and soh getters but getPeEthNum do this.
		return null;
	}
	
	/**
	 * Get the ethernet Number for the Private Ethernet Platforms
	 */
	public String getPeEthNum() {
		// "UNUSED", as the server reports a PE port that is not assigned.
		return "UNUSED";
	}

	/**
	 * Get the Sub Net Mask that will be used for Private Ethernet Platforms
	 */
	public String getPeMask() {
		return null;
	}
	
	/**
	 * Get the Server IP for the Private Ethernet
	 * Platforms
	 */
	public String getPeSrvIP(int num) {
		return null;
	}

	/**
	 * Get the status, whether VlanID is to be assigned, will have effect
	 * only for Private Ethernet Platforms
	 */
	public boolean getPeVLAN() {
		// false, like the other VLAN getters.
		return false;
	}
	
	/**
	* Set the Active Server IP address for the Private Ethernet Platforms
	*/
	public void setPeActSrvIP(String ip, String platform) {	
	}
	
	/**
	 * Set the Media Server Name for the Private Ethernet Platforms
	 */
	public void setPeActSrvName(String name, String platform) {
	}
	
	/**
	 * Set the ethernet Number for the Private Ethernet Platforms
	 */
	public void setPeEthNum(String eth) {
	}

	/**
	 * Set the Gateway for the Private Ethernet Platforms
	 */	
	public void setPeGateway(String ip) {
	}

	/**
	 * Set the Sub Net Mask that will be used for Private Ethernet
	 * Platforms
	 */	
	public void setPeMask(String mask) {
	}

	/**
	 * Set the Server IP (LS, ERS1) that will be used for Private Ethernet
	 * Platforms
	 */
	public void setPeSrvIP(int num, String ip, String platform) {
	}
	
	/**
	 * Set the status, whether VlanID is to be assigned, will have effect
	 * only for Private Ethernet Platforms
	 */	
	public void setPeVLAN(boolean onOff) {
	}

	/**
	 * Get the ipaddress of the System Owner Device, 
	 * will have effect only for Private Ethernet Platforms
	 */
	 public String getPEsohDeviceIP() {
 	   // Returns null, as the other Pe getters do.
 	   return null;
	}
	
	/**
	 * Set the ipaddress of the System Owner Device, 
	 * will have effect only for Private Ethernet Platforms
	 */
	 public void setPEsohDeviceIP(String sohdeviceip) {
	 }
	 
	/**
	 * Set the priority of the System Owner Device, 
	 * will have effect only for Private Ethernet Platforms
	 */
	 public void setPEsohPriority(String sohpri) {
	 }

	/**
	 * Get the priority of the System Owner Device, 
	 * will have effect only for Private Ethernet Platforms
	 */
	 public String getPEsohPriority() {
 	   return null;
	 }

	/**
	 * Set the status of the Media Sever
	 */
	 public void setCnaState(String status) {
	 }
	
	/**
	 * Set the status of the Media Sever
	 */
	 public void setDupState(String status) {
	 }	 
	 
	/**
	 * Set the status of the Media Sever
	 */
	 public void setCnbState(String status) {
	 }	

	/**
	 * Set the status of the Media Sever
	 */
	 public void setPeState(String state) {
	 }
	
	/**
	 * Set the status of the Media Sever
	 */
	 public void setLanState(String status) {
	 }
     /**
    	 * Get the DBSPLITTING Value of the active server
    	 */
    	 public String getActiveName(){
    		// The DBSPLITTING values and names are "" for any argument.
    		return "";
    	 }
/**
    	 * Set the DBSPLITTING Value of the active server
    	 */
    	 public void setActiveName(String name, String platform){

    	 }
   /**
   	 * Get the DBSPLITTING Value
   	 */
   	 public String getSID(int num){
   		return "";
   	 }



    /**
   	  * Set the DBSPLITTING Value
   	 */
   	 public void setSID(int num, String id){

   	 }
		/**
   	  * Set the DBSPLITTING Name
   	 */
   	 public void setServerName(int snameid,String name ){

   	 }

    /**
   	  * Get the DBSPLITTING Name
   	 */
   	 public String getServerName(int snameid ){
   		// Returns "" for any snameid.
   		return "";
   	 }

 }
