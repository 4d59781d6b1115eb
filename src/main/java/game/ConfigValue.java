/*
 * Static holder for launch properties filled by AppMidlet.readConfig; until that runs, fields keep
 * empty strings or zero.
 */
package game;

public class ConfigValue {
  static String Zid ="";
  static String isOFi = "";
  static String AppNAme = "";
  static String AppVer = "";
  static String VenderName = "";
  static String SmId = "";
  public static String OnOffPath = "";
  static String WwwPath = "";
  static String innerID = "";
  public static int SmIdint = 0;
}
