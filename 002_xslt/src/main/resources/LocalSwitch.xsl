<?xml version="1.0"?>
<!-- Object type 1: the pages of XSLTReader to a LocalSwitch. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <localSwitch>
      <name><xsl:value-of select="SWITCH/name"/></name>
      <wwn><xsl:value-of select="SWITCH/wwn"/></wwn>
      <domain><xsl:value-of select="SWITCH/domain"/></domain>
      <fabricName><xsl:value-of select="FABRIC/name"/></fabricName>
      <portCount><xsl:value-of select="CONFIG/portCount"/></portCount>
      <state><xsl:value-of select="SETTING/state"/></state>
      <temperature><xsl:value-of select="STATS/temperature"/></temperature>
      <secureMode><xsl:value-of select="SECURITY/secureMode"/></secureMode>
      <ipAddress><xsl:value-of select="NETWORK/ipAddress"/></ipAddress>
    </localSwitch>
  </xsl:template>
</xsl:stylesheet>
