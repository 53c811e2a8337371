/*
 * Parses a release string into a part before the first dash and four dot-separated fields after
 * the last dash, keeps each piece as text, and orders two releases by those pieces read as
 * integers. Both constructors route through setReleaseString, which sets every field on each call,
 * so all fields are filled once construction finishes. compareRelease walks the int getters from
 * the dash part down to the last field and returns at the first difference. isNewer, isOlder and
 * isSame only test the sign of that result.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public class Release
{
  private String releaseString = null;
  private String cpoRelease = null;
  private String majorRelease = null;
  private String majorDotRelease = null;
  private String minorRelease = null;
  private String minorDotRelease = null;

  public Release()
  {
    // The default parses to a dash part of "00" and fields "00", "0", "000" and "0", all of which
    // read as 0.
    setReleaseString("00.0-00.0.000.0");
  }

  public Release(String releaseString)
  {
    setReleaseString(releaseString);
  }

  public void setReleaseString(String releaseString)
  {
    // set ReleaseString
    this.releaseString = releaseString;

    // parse the releaseString
    // set CPORelease
    // if CPORelease does not exist, set it empty (read back as 0)
    int dashIndex = releaseString.indexOf('-');
    // With no dash, the part before it becomes the empty string, which stringToInt reads as 0; a
    // null string throws NullPointerException here.
    if (dashIndex < 0)
      dashIndex = 0;
    this.cpoRelease = releaseString.substring(0, dashIndex);

    // set the rest of them
    String[] releaseArray = releaseString.replaceFirst("^.*\\-","").trim().split("\\.");
    // Any field count other than four sets all four fields to "0" but keeps the part before the
    // dash as parsed.
    if (releaseArray.length == 4)
    {
      this.majorRelease = releaseArray[0];
      this.majorDotRelease = releaseArray[1];
      this.minorRelease = releaseArray[2];
      this.minorDotRelease = releaseArray[3];
    }
    else
    {
      // failed to parse
      this.majorRelease = "0";
      this.majorDotRelease = "0";
      this.minorRelease = "0";
      this.minorDotRelease = "0";
    }
  }

  public String getReleaseString()
  {
    return this.releaseString;
  }

  public String getCPORelease()
  {
    return this.cpoRelease;
  }

  public String getMajorRelease()
  {
    return this.majorRelease;
  }

  public String getMajorDotRelease()
  {
    return this.majorDotRelease;
  }

  public String getMinorRelease()
  {
    return this.minorRelease;
  }

  public String getMinorDotRelease()
  {
    return this.minorDotRelease;
  }

  public int getCPOReleaseInt()
  {
    return stringToInt(this.cpoRelease);
  }

  public int getMajorReleaseInt()
  {
    return stringToInt(this.majorRelease);
  }

  public int getMajorDotReleaseInt()
  {
    return stringToInt(this.majorDotRelease);
  }

  public int getMinorReleaseInt()
  {
    return stringToInt(this.minorRelease);
  }

  public int getMinorDotReleaseInt()
  {
    return stringToInt(this.minorDotRelease);
  }

  public boolean isNewer(Release r)
  {
    int result = compareRelease(r);
    if (result > 0)
      return true;
    else
      return false;
  }

  public boolean isOlder(Release r)
  {
    int result = compareRelease(r);
    if (result < 0)
      return true;
    else
      return false;
  }

  public boolean isSame(Release r)
  {
    int result = compareRelease(r);
    if (result == 0)
      return true;
    else
      return false;
  }

  // negative = myRelease is older, 0 = same Release, positive = myRelease is newer
  public int compareRelease(Release r)
  {
    // Values compare as ints, so "03" equals "3", and non-numeric text counts as 0.
    if (getCPOReleaseInt() != r.getCPOReleaseInt())
      return (getCPOReleaseInt() - r.getCPOReleaseInt());
    if (getMajorReleaseInt() != r.getMajorReleaseInt())
      return getMajorReleaseInt() - r.getMajorReleaseInt();
    if (getMajorDotReleaseInt() != r.getMajorDotReleaseInt())
      return getMajorDotReleaseInt() - r.getMajorDotReleaseInt();
    if (getMinorReleaseInt() != r.getMinorReleaseInt())
      return getMinorReleaseInt() - r.getMinorReleaseInt();
    return getMinorDotReleaseInt() - r.getMinorDotReleaseInt();
  }

  private int stringToInt(String string)
  {
   try {
      return Integer.parseInt(string);
   } catch (NumberFormatException e) {
      return 0;
   }
  }
}
