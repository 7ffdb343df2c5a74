<?xml version="1.0"?>
<!-- Object type 4: the pages of XSLTReader to a Firmware. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <firmware>
      <switchName><xsl:value-of select="SWITCH/name"/></switchName>
      <version><xsl:value-of select="FIRMWARE/version"/></version>
      <xsl:for-each select="FILE"><file><xsl:value-of select="name"/></file></xsl:for-each>
    </firmware>
  </xsl:template>
</xsl:stylesheet>
