<?xml version="1.0"?>
<!-- A marshalled LocalSwitch, its namespace stripped, to the page text that renames the switch. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:template match="/localSwitch">
    <xsl:text>--BEGIN SWITCH&#10;name=</xsl:text>
    <xsl:value-of select="name"/>
    <xsl:text>&#10;--END&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
