<?xml version="1.0"?>
<!-- Object type 5: the pages of XSLTReader to a UserAdmin. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="wt:api:Common">
  <xsl:template match="/*">
    <userAdmin>
      <switchName><xsl:value-of select="SWITCH/name"/></switchName>
      <xsl:for-each select="USER"><user><name><xsl:value-of select="name"/></name><role><xsl:value-of select="role"/></role></user></xsl:for-each>
    </userAdmin>
  </xsl:template>
</xsl:stylesheet>
