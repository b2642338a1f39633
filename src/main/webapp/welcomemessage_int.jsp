<%@ include file="welcome.jspf" %>
<form method="post"><button name="event" value="PlayClick">${resource.PLAY}</button> <button name="event" value="ResultClick">${resource.Result_button}</button></form>
</body></html>
