<?xml version="1.0"?>
<!-- Object type 7: the pages of XSLTReader to a Chassis. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <chassis>
      <switchName><xsl:value-of select="SWITCH/name"/></switchName>
      <xsl:for-each select="BLADE"><blade><slot><xsl:value-of select="slot"/></slot><type><xsl:value-of select="type"/></type><status><xsl:value-of select="status"/></status></blade></xsl:for-each>
    </chassis>
  </xsl:template>
</xsl:stylesheet>
