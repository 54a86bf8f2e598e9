/*
 * Looks up per-environment test data from properties files and JSON files, with the environment
 * name taken from the TestEnv setting through LoadProperties. The UI and API properties files are
 * loaded once into static maps on the first lookup and served from there afterwards, while
 * getAPITestDataAsMap and every JSON method read the file again on each call. File paths are
 * relative to the working directory and are built as the folder, then the environment name, then a
 * fixed suffix. Missing files become FrameworkException, but missing keys only log an error and
 * return null.
 */
package com.qc.qa.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestDataReader
{
   private static final Logger logger = LoggerFactory.getLogger(TestDataReader.class);
   /**
    * Null until the first getUITestData call, then kept for the life of the JVM, so a later change
    * to TestEnv is not picked up.
    */
   private static Map<String, String> appTestData = null;
   private static Map<String, String> apiTestData = null;
   public static String getUITestData(String key) throws ConfigPropertyException, FrameworkException { // takes key from the UITestData.properties file of the current test environment
      String fileName;
      if(appTestData == null)
      {
         // With TestEnv set to qa, this opens testData/ui/qaUITestData.properties.
         String env = LoadProperties.getPropertyValue("TestEnv");
         fileName = "testData/ui/" + env +"UITestData.properties";
         logger.info("Reading App Test Data config values from  " + fileName);
         appTestData = LoadProperties.loadValuesToMap ( fileName);
         return getAppKey(key);
      }
      else
         return getAppKey(key);
   }
   public static String getAPITestData(String key) throws ConfigPropertyException, FrameworkException { // takes key from the APITestData.properties file of the current test environment
      String fileName;
      // Same lazy one-time load as the UI data, but into its own cache and from the testData/api
      // folder.
      if(apiTestData == null)
      {
         String env = LoadProperties.getPropertyValue("TestEnv");
         fileName = "testData/api/" + env +"APITestData.properties";
         logger.info("Reading API Test Data config values from  " + fileName);
         apiTestData = LoadProperties.loadValuesToMap ( fileName);
         return getAPIKey(key);
      }
      else
         return getAPIKey(key);
   }


   /**
    * Builds a fresh map on every call and leaves the apiTestData cache untouched, so callers may
    * change the result freely.
    */
   public static Map<String, String> getAPITestDataAsMap() throws ConfigPropertyException, FrameworkException {
      String fileName;
      Map<String, String > apiData;
      String env = LoadProperties.getPropertyValue("TestEnv");
      fileName = "testData/api/" + env +"APITestData.properties";
      logger.info("Reading API Test Data config values from  " + fileName);
      apiData = LoadProperties.loadValuesToMap (fileName);
      return apiData;

   }


   /**
    * Checks containsKey before get so that a missing key is logged; the caller still receives null
    * in that case.
    */
   private static String getAppKey (String key){
      String value =null;
      if(appTestData.containsKey(key))
         value =appTestData.get(key);
      else
         logger.error("Unable to find ::" +key+" in App test data properties file , Please add correct property values and check");
      return value;
   }

   private static String getAPIKey (String key){
      String value =null;
      if(apiTestData.containsKey(key))
         value =apiTestData.get(key);
      else
         logger.error("Unable to find ::" +key+" in API test data properties file , Please add correct property values and check");
      return value;
   }

   public static String getAPIResourceURI(String resourceName) throws ConfigPropertyException, FrameworkException{
      // The resource name gets the suffix URI to form the key, so resource users reads usersURI
      // and appends its value to the API base URL.
      String uri = LoadProperties.getAPIBuildUrl()+getAPITestData(resourceName+"URI");
      return uri;
   }

   public static void addPropertyToMap(Map<String, String> dataMap,String propertyKey) throws ConfigPropertyException, FrameworkException{
      // Stores the value under the same key it was read from; a missing key stores null.
      dataMap.put(propertyKey,getAPITestData(propertyKey));
   }

   // *****************************************************************
   //                   JSON Reading Related Methods
   // *****************************************************************
   public static JsonObject readAPIJsonTestData() throws ConfigPropertyException, FrameworkException{
      String fileName;
      String env = LoadProperties.getPropertyValue("TestEnv");
      // With TestEnv set to qa, this names qaAPIData.json, which getJsonReader resolves under
      // testData/api.
      fileName = env +"APIData.json";
      Gson gson = new Gson();
      // The try-with-resources block closes the reader after parsing; the only IOException it can
      // surface is from that close, and it is wrapped in a FrameworkException.
      try (JsonReader reader = getJsonReader(fileName)) {
         return  gson.fromJson(reader, JsonObject.class);
      } catch (IOException e) {
         throw new FrameworkException("Unable to read JSON test data file @ /testData/api/"+fileName,e);
      }
   }

   public static JsonObject readUIJsonTestData() throws ConfigPropertyException, FrameworkException{
      String fileName;
      String env = LoadProperties.getPropertyValue("TestEnv");
      fileName = env +"UIData.json";
      Gson gson = new Gson();
      try (JsonReader reader = getUIJsonReader(fileName)) {
         return  gson.fromJson(reader, JsonObject.class);
      } catch (IOException e) {
         throw new FrameworkException("Unable to read JSON test data file @ /testData/ui/"+fileName,e);
      }
   }

   private static JsonReader getJsonReader(String fileName) throws FrameworkException {
      try {
         // A relative path, so the file is looked for in the process working directory.
         JsonReader reader = new JsonReader(new FileReader("testData/api/"+fileName));
         logger.info("Reading json data from file @ testData/api/"+fileName);
         return reader;
      } catch (FileNotFoundException e) {
         throw new FrameworkException("Unable to find JSON test data file @ /testData/api/"+fileName,e);
      }
   }

   private static JsonReader getUIJsonReader(String fileName) throws FrameworkException {
      try {
         JsonReader reader = new JsonReader(new FileReader("testData/ui/"+fileName));
         logger.info("Reading json data from file @ testData/ui/"+fileName);
         return reader;
      } catch (FileNotFoundException e) {
         throw new FrameworkException("Unable to find JSON test data file @ /testData/ui/"+fileName,e);
      }
   }


   public static Map<String,String> readJsonTestDataAsMap(String keyValuesToBeReadFromJson) throws ConfigPropertyException, FrameworkException {
      logger.info("Reading Json data "+keyValuesToBeReadFromJson);
      // Parses the whole API JSON file again on every call, then keeps only one top-level member.
      return getStringStringMap(keyValuesToBeReadFromJson,readAPIJsonTestData());
   }

   public static Map<String,String> readUIJsonTestDataAsMap(String keyValuesToBeReadFromJson) throws ConfigPropertyException, FrameworkException {
      logger.info("Reading Json data "+keyValuesToBeReadFromJson);
      return getStringStringMap(keyValuesToBeReadFromJson,readUIJsonTestData());
   }

   private static Map<String, String> getStringStringMap(String keyValuesToBeReadFromJson, JsonObject jsonObject) {
      Gson gson = new Gson();
      // Returns the same object, since the argument is already a JsonObject.
      JsonObject object = jsonObject.getAsJsonObject();
      // Returns null when the top-level member is absent; Gson then turns that into a null map
      // rather than throwing.
      JsonElement element = object.get(keyValuesToBeReadFromJson);
      // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Map of String to
      // String instead of a raw map.
      java.lang.reflect.Type stringStringMap = new TypeToken<Map<String, String>>(){}.getType();
      return gson.fromJson(element, stringStringMap);
   }
}
