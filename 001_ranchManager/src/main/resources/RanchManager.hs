<?xml version="1.0" encoding="ISO-8859-1" ?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- The main help: Help, Help Contents, and the F1 help of the windows, panels and table columns. -->
<helpset version="2.0">
  <title>Ranch Manager Help</title>
  <maps>
    <homeID>top</homeID>
    <mapref location="help/main/map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>help/main/toc.xml</data>
  </view>
</helpset>
