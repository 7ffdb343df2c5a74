<?xml version="1.0"?>
<!-- Object type 2: the pages of XSLTReader to Events. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <events>
      <switchName><xsl:value-of select="SWITCH/name"/></switchName>
      <xsl:for-each select="EVENT"><event><time><xsl:value-of select="time"/></time><level><xsl:value-of select="level"/></level><message><xsl:value-of select="message"/></message></event></xsl:for-each>
    </events>
  </xsl:template>
</xsl:stylesheet>
