// Stand-in for the maker's SAN object model (com.obroren.som).
@XmlSchema(namespace = "wt:api:Common", elementFormDefault = XmlNsForm.QUALIFIED)
package com.obroren.som.user;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
