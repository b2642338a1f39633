import com.sapportals.portal.prt.service.IService;

import java.util.Dictionary;

/**
 * The lottery service: who played which number, and the drawn number
 * @see Store
 */
public interface IStore extends IService
{
	/** True while today's number is not drawn yet */
	public boolean canPlay();

	/** The drawn number, or null while none is drawn */
	public String getResult();

	/** The user who played the drawn number, or null */
	public String getWinner();

	/** The numbers played, each with the logon id of its player */
	public Dictionary getGames();
}
