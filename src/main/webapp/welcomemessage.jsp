<%@ include file="welcome.jspf" %>
<form method="post"><button name="event" value="PlayClick">PLAY</button> <button name="event" value="ResultClick">Result</button></form>
</body></html>
