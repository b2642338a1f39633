<html><head><title>${title}</title></head><body>
<p>${TextBean.name2}</p>
<form method="post"><button name="event" value="OK01Click">${resource.OK}</button></form>
</body></html>
