<?xml version="1.0"?>
<!-- Object type 3: the pages of XSLTReader to Fcns. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <fcns>
      <switchName><xsl:value-of select="SWITCH/name"/></switchName>
      <xsl:for-each select="DEVICE"><device><portId><xsl:value-of select="portId"/></portId><wwn><xsl:value-of select="wwn"/></wwn></device></xsl:for-each>
    </fcns>
  </xsl:template>
</xsl:stylesheet>
