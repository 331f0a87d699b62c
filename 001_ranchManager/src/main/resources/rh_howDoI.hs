<?xml version="1.0" encoding="ISO-8859-1" ?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- The "How do I" help shown in the main window's side panel. -->
<helpset version="2.0">
  <title>How Do I</title>
  <maps>
    <homeID>top</homeID>
    <mapref location="help/howDoI/map.jhm"/>
  </maps>
</helpset>
