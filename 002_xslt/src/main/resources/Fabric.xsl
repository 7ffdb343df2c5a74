<?xml version="1.0"?>
<!-- Object type 0: the pages of XSLTReader to a Fabric. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <fabric>
      <switchName><xsl:value-of select="SWITCH/name"/></switchName>
      <fabricName><xsl:value-of select="FABRIC/name"/></fabricName>
      <xsl:for-each select="MEMBER"><member><domain><xsl:value-of select="domain"/></domain><name><xsl:value-of select="name"/></name><wwn><xsl:value-of select="wwn"/></wwn></member></xsl:for-each>
    </fabric>
  </xsl:template>
</xsl:stylesheet>
