/*
 * Turns the text fetched for an object type into an object. Types 8 and 6 go to dedicated builders
 * that take the raw text. Every other type is parsed into ordered HTML blocks and passed to a
 * DAOBuilder, whose class is named in a properties file keyed by the type number. The properties
 * are loaded once and kept in a static field for later calls.
 */
package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.common.impl.SwitchChangeTypeBuilderImpl;
import com.obroren.som.zoning.impl.ZoneServerBuilderImpl;
import com.obroren.wtcommon.secsan.WLHtmlParser;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class HTMLUnMarshaller
{
    
    
    private static final String OBJ_TYPE_PROP_FILE =  "objecttypes.properties";
    
    private static Properties props;

    public static Object unmarshal(int type,StringBuffer source)
        throws Exception
    {
        
        // Switch change type
        if ( type == 8)
        {
            SwitchChangeTypeBuilderImpl builder = new SwitchChangeTypeBuilderImpl();
            return builder.build(source.toString());
        }
        
        // Zone server
        if(type== 6)
        {
            ZoneServerBuilderImpl builder = new ZoneServerBuilderImpl();
            return builder.build(source.toString());
        }
        
        //This returns the multiple HTML blocks as seperate units of data
        Map map = WLHtmlParser.parseOrdered(source.toString());    
        
        DAOBuilder builder = getObjectBuilder(type);
        DAO ob = builder.build(map);
        // Emptied after build returns, so a builder that keeps a reference to the map sees it
        // empty.
        map.clear();
        
        
        return ob;    
    }

    /**
     * Loads the builder class configured for the given object type.
     * 
     * @param type
     * @return
     * @throws Exception
     */
    private static DAOBuilder getObjectBuilder(int type)
    throws Exception
    {
        
        
        // Loads the file on the first call; the relative resource name resolves against this
        // class's package.
        if (props == null)
        {
            props = new Properties();
            InputStream stream = HTMLUnMarshaller.class.getResourceAsStream(OBJ_TYPE_PROP_FILE);
            
            props.load(stream);
            stream.close();
        }
        
        // The key is the type in decimal, so type 3 reads property "3".
        String className = props.getProperty(String.valueOf(type));

        // The named class is loaded by name and then instantiated through its no-argument
        // constructor.
        Class daoBuilderClass = Class.forName(className);
        
        Object obj = daoBuilderClass.newInstance();
        
        if(!(obj instanceof DAOBuilder))
            throw new IllegalArgumentException("Builder Class specified for object type "+type+" does not derive from com.obroren.tm.http.DAOBuilder");
        
        return (DAOBuilder)obj;
    }
    
    /**
     * Prints the builder class name configured for type 3.
     */
    public static void main(String []args)
    throws Exception
    {
        Object obj = getObjectBuilder(3);
        System.out.println(obj.getClass().getName());
        
    }
}
