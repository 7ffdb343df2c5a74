<?xml version="1.0"?>
<!-- Object type 9 and every answer to a change: the STATUS section of XSLTReader to a Response. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <response>
      <status><xsl:value-of select="STATUS/status"/></status>
      <statusReason><xsl:value-of select="STATUS/statusReason"/></statusReason>
    </response>
  </xsl:template>
</xsl:stylesheet>
