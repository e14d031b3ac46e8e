<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
  <title>Help</title>
  <maps>
    <homeID>home</homeID>
    <mapref location="help/map.jhm"/>
  </maps>
</helpset>
